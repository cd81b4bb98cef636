/*
 * Checks the SDK's Meizu pay and channel-info paths under Robolectric against the stubbed
 * MzGameCenterPlatform. Each test starts the game activity, calls /c/pay or /c/getChannelInfo the
 * way the game does, and idles the main looper. It then inspects the last order the platform got
 * (lastPayInfo), the /c/payResult or /c/channelInfoResult bodies the game received, events caught
 * by listen, and log lines. setPayAnswerForTest picks the code and message the platform answers
 * later pays with.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.norrovia.base.NorroViaManager;

import com.eclipsesource.json.JsonObject;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PayTest extends SdkTestBase {

    /**
     * Formats the digest as 32 lowercase hex digits. BigInteger(1, ...) reads the bytes as a
     * positive number, and %032x puts back leading zeros that a plain hex conversion would drop.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void payFromTheGameSignsTheOrderAndAnswersUnpaid() throws Exception {
        startGame();
        List<Object> callback = listen("eventOpenMeizuPayCallback");
        assertTrue(NorroViaManager.gameCall("/c/pay", "{\"payId\":\"2\",\"userData\":\"u1\"}"));
        idle();
        Bundle order = MzGameCenterPlatform.lastPayInfo;
        // payId 2 maps to an amount of 30.0.
        assertEquals("30.0", order.getString("amount"));
        // The expected sign is the MD5 of the order fields as key=value pairs, joined by & in
        // alphabetical key order, then ":" and the app secret. orderId and createTime are taken
        // from the order because they change on every run.
        String signed = "app_id=3120001&cp_order_id=" + order.getString("orderId") + "&create_time=" + order.getLong("createTime")
                + "&pay_type=0&product_body=&product_id=2&product_subject=300 gems&total_price=30.0&user_info=ultralisk:meizu-app-secret";
        assertEquals(md5(signed), order.getString("sign"));
        JsonObject result = receivedOn("/c/payResult").get(0);
        // With no answer chosen the order comes back unpaid, which the game sees as code 0 with
        // payId and userData echoed back.
        assertEquals(0, result.get("code").asInt());
        assertEquals("2", result.get("payId").asString());
        assertEquals("u1", result.get("userData").asString());
        assertTrue(logs("ULAccountTask").contains("postData:2,ULMeizu,,30.0,failed"));
        assertEquals(Collections.singletonList("pay failed: the order was not paid"), callback);
    }

    @Test
    public void payAnswersMapToTheGameResult() {
        startGame();
        // Answer 0 must reach the game as code 1 and answer 5 as code 2. The -1 answer is logged
        // as failed but adds no result, and neither does the later pay that sets isStopDispatch,
        // so only two results arrive.
        MzGameCenterPlatform.setPayAnswerForTest(0, "paid");
        NorroViaManager.gameCall("/c/pay", "{\"payId\":\"1\"}");
        idle();
        MzGameCenterPlatform.setPayAnswerForTest(5, "cancelled");
        NorroViaManager.gameCall("/c/pay", "{\"payId\":\"1\"}");
        idle();
        MzGameCenterPlatform.setPayAnswerForTest(-1, "pending");
        NorroViaManager.gameCall("/c/pay", "{\"payId\":\"1\"}");
        idle();
        NorroViaManager.gameCall("/c/pay", "{\"payId\":\"1\",\"isStopDispatch\":true}");
        idle();
        List<JsonObject> results = receivedOn("/c/payResult");
        assertEquals(2, results.size());
        assertEquals(1, results.get(0).get("code").asInt());
        assertEquals(2, results.get(1).get("code").asInt());
        assertTrue(logs("ULAccountTask").containsAll(Arrays.asList(
                "postData:2,ULMeizu,,6.0,success", "postData:2,ULMeizu,,6.0,cancel", "postData:2,ULMeizu,,6.0,failed")));
    }

    @Test
    public void channelInfoLeavesOutPayPolicyTwoAndPayStillFindsItsPoint() {
        startGame();
        NorroViaManager.gameCall("/c/getChannelInfo", "{\"userData\":\"c\"}");
        JsonObject result = receivedOn("/c/channelInfoResult").get(0);
        assertEquals("c", result.get("userData").asString());
        JsonObject payInfo = result.get("channelInfo").asObject().get("payInfo").asObject();
        // payInfo must hold exactly the keys "1" and "2", in that order.
        assertEquals(Arrays.asList("1", "2"), payInfo.names());
        assertEquals("60 gems", payInfo.get("1").asObject().get("proName").asString());
        NorroViaManager.gameCall("/c/pay", "{\"payId\":\"1\"}");
        idle();
        // payId 1 still builds an order, at 6.0.
        assertEquals("6.0", MzGameCenterPlatform.lastPayInfo.getString("amount"));
    }

    @Test
    public void channelInfoAnswersMeizuPayInfoWhereSet() {
        // When this key is set, channel info lists only its entries, here the single key "9".
        config().set("s_sdk_pay_meizu_pay_info", JsonObject.readFrom("{\"9\":{\"price\":\"1200\",\"proName\":\"vip\"}}"));
        startGame();
        NorroViaManager.gameCall("/c/getChannelInfo", "{}");
        JsonObject payInfo = receivedOn("/c/channelInfoResult").get(0).get("channelInfo").asObject().get("payInfo").asObject();
        assertEquals(Collections.singletonList("9"), payInfo.names());
    }

    @Test
    public void gameOpenedTwicePlacesOneOrderPerPay() {
        // A second start builds another GameActivity that runs NorroViaManager.onCreate again, yet
        // one pay must give exactly one singlePay call and one result.
        startGame();
        startGame();
        NorroViaManager.gameCall("/c/pay", "{\"payId\":\"1\"}");
        idle();
        int orders = 0;
        for (String message : logs("MzGameCenterPlatform")) {
            orders += message.startsWith("singlePay") ? 1 : 0;
        }
        assertEquals(1, orders);
        assertEquals(1, receivedOn("/c/payResult").size());
    }
}
