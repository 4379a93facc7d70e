package cn.lanlelin.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.ChannelInfo;
import cn.lanlelin.adunion.util.AdLog;

import org.junit.Test;

import java.util.Map;

public class AdunionApiTest extends AdTestSupport {

    @Test
    public void reportsAreSignedAndAnsweredWithAUuid() throws Exception {
        // Saved first so that both reports carry it as policyId.
        AdLog.savePolicyId(activity, "pol-r");
        AdunionApi.reportLeagueEvent(activity, "r-1", 6, 3, null, 6, "u-1", listener);
        AdunionApi.postLeagueAction(activity, "r-2", 6, "rit-2", 1, 3, "key", 4, null, "note", listener);
        await(() -> answers.size() == 2);
        // A report's answer is an AdunionResponseDto whose data holds a 32-character uuid.
        AdunionResponseDto<AdFlowVo> answer = (AdunionResponseDto<AdFlowVo>) answers.get(0);
        assertEquals(32, answer.data.getUuid().length());
        Map<String, String> first = report("r-1");
        // A null adKey arrives as an empty string, not as a missing key.
        assertEquals("", first.get("adKey"));
        assertEquals("u-1", first.get("uuid"));
        assertEquals("pol-r", first.get("policyId"));
        assertEquals("acc1", first.get("accountId"));
        // Only postLeagueAction sends trueLeagueCodeId and trueLeagueType, and here it sends no
        // uuid.
        assertFalse(first.containsKey("trueLeagueCodeId"));
        Map<String, String> second = report("r-2");
        assertEquals("rit-2", second.get("trueLeagueCodeId"));
        assertEquals("1", second.get("trueLeagueType"));
        assertEquals("note", second.get("remark"));
        assertNull(second.get("uuid"));
    }

    @Test
    public void channelInfoComesToTheListener() throws Exception {
        // The channel request is answered from channel.json in the server's directory.
        policy("channel", "{\"channelCode\":\"ch1\",\"channelName\":\"渠道一\"}");
        AdunionApi.requestChannelInfo(activity, listener);
        await(() -> !answers.isEmpty());
        assertEquals("渠道一", ((AdunionResponseDto<ChannelInfo>) answers.get(0)).data.channelName);
    }

    @Test
    public void queriesLeaveOutWhatIsEmpty() {
        String bare = AdunionApi.buildUrl(activity, null, null);
        assertTrue(bare.startsWith("?channelCode=ch1"));
        // With a null adKey and adType and no saved policy id, none of the three appears in the
        // URL.
        assertFalse(bare.contains("adKey") || bare.contains("adType") || bare.contains("policyId"));
        assertFalse(AdunionApi.buildQueryString(activity, "k").contains("policyId"));
        // Once saved, policyId joins the query string between appId and accountId.
        AdLog.savePolicyId(activity, "p9");
        assertTrue(AdunionApi.buildUrl(activity, "k", 4).contains("adKey=k&adType=4&userId="));
        assertTrue(AdunionApi.buildQueryString(activity, "k").contains("&appId=app1&policyId=p9&accountId=acc1"));
    }
}
