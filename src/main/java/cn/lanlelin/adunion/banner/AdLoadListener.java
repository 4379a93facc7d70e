package cn.lanlelin.adunion.banner;

/**
 * @Description 广告加载回调接口
 */
public interface AdLoadListener {

	/**
	 * 加载成功
	 */
	void onLoadSuccess();

	/**
	 * 加载失败
	 */
	void onLoadFailed();

}
