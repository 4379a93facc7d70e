/*
 * Generic server answer: a status code, a message and a payload whose type depends on the request.
 */
package cn.lanlelin.adunion.data;

/**
 * 服务端统一返回结构
 */
public class AdunionResponseDto<T> {
    public int code;
    public String msg;
    public T data;
}
