/*
 * Keeps accounts, red packets and attentions in memory, parsed with Gson from the data tree at
 * construction, and answers the /bee-app/ actions by name in handle, which is synchronized so only
 * one action runs at a time. Each action returns a String or JSON value for reModel, or throws
 * Fail, whose rec and message become the reply's code and errMsg; an unknown name gives NO_ACTION.
 * Sign-up depends on call order: captcha stores the answer that smsCode checks, and smsCode stores
 * the code that register checks and then removes. Register adds an account with the next mId and a
 * registration packet copied from registPacket; login reports that packet while it is unclaimed,
 * and claim pays it out once. The follow, profile and sign-in actions read and change the same
 * shared lists and account fields.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrevel.apisflorea.config.AppConfig;
import com.lorrevel.apisflorea.util.CryptoUtils;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's backend (the actions under /bee-app/): accounts, captcha and SMS codes, red packets,
 * sign-ins, banners, notices, hot jobs and work-circle profiles, held in memory and seeded from the data file.
 */
final class BeeApp {

    /** A refused action: rec goes out as the envelope's code, the message as errMsg. */
    static final class Fail extends RuntimeException {
        final String rec;

        Fail(String rec, String msg) {
            super(msg);
            this.rec = rec;
        }
    }

    static final class Account {
        int mId;
        String phone, passwd, industry, area, inviter, token, workName, autograph, picture, backPicture;
        int score;
        transient Set<LocalDate> signed = new HashSet<>();
    }

    static final class Packet {
        String redPacketId, beforeGetPicture, afterGetPicture;
        int mId;
        boolean regist, claimed;
        double money;
    }

    static final class Attention {
        int mId, relationId, type;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final List<Packet> packets = new ArrayList<>();
    private final List<Attention> attentions = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private String captchaAnswer;

    BeeApp(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            Account a = gson.fromJson(e, Account.class);
            accounts.put(a.mId, a);
        }
        for (JsonElement e : data.getAsJsonArray("redPackets")) {
            packets.add(gson.fromJson(e, Packet.class));
        }
        for (JsonElement e : data.getAsJsonArray("attentions")) {
            attentions.add(gson.fromJson(e, Attention.class));
        }
    }

    JsonObject data() {
        return data;
    }

    /** Runs one action; the result becomes reModel (a String or a JsonElement). */
    synchronized Object handle(String action, Map<String, String> p) throws Exception {
        switch (action) {
            case "imageVerCodeCtr/getImageVerificationCode.app": return captcha();
            case "verification/getVerificationCode.app": return smsCode(p);
            case "account/register.app": return register(p);
            case "account/passwdLogin.app": return login(p);
            case "rp/queryRPList.app": return packetList(account(p.get("mId")));
            case "rp/getRP.app": return claim(account(p.get("mId")), p);
            case "advertiseAppCtr/queryAdvertise.app": return banners(p);
            case "recommend/getRecommendDataList.app": return data.get("notices");
            case "jobInfoAppCtr/getKeFuAndQQMember.app": return data.get("contact");
            case "jobInfoAppCtr/queryIsHotJobInfo.app": return hotJobs(p);
            case "account/getSignedRecord.app":
                return account(p.get("mId")).signed.contains(LocalDate.now()) ? "1" : "0";
            case "account/getSigned.app": return signIn(account(p.get("mId")));
            case "account/getScoreBalance.app": return score(account(p.get("mId")));
            case "account/getWorkCircleData.app": return profile(account(p.get("mId")), p.get("attentMId"));
            case "topicApp/addAttentDataByMId.app": return attend(p, true);
            case "topicApp/delAttentData.app": return attend(p, false);
            case "account/updateWorkCircleData.app": return updateProfile(account(p.get("mId")), p);
            default: throw new Fail("NO_ACTION", "接口不存在");
        }
    }

    /** A new sum or difference of two small numbers; the answer is kept for the SMS request. */
    private JsonObject captcha() throws Exception {
        int a = 1 + random.nextInt(9), b = 1 + random.nextInt(9);
        String symbol = random.nextBoolean() ? "+" : "-";
        if ("-".equals(symbol) && a < b) {
            int t = a;
            a = b;
            b = t;
        }
        captchaAnswer = String.valueOf("+".equals(symbol) ? a + b : a - b);
        CryptoUtils crypto = CryptoUtils.getInstance();
        JsonObject o = new JsonObject();
        o.addProperty("chief", crypto.encrypt(String.valueOf(a)));
        o.addProperty("symbol", crypto.encrypt(symbol));
        o.addProperty("end", crypto.encrypt(String.valueOf(b)));
        return o;
    }

    private String smsCode(Map<String, String> p) throws Exception {
        String phone = p.get("phoneNum");
        if (captchaAnswer == null || !captchaAnswer.equals(p.get("resultNum"))) {
            throw new Fail("CAPTCHA_ERROR", "图形验证码错误");
        }
        if ("register".equals(p.get("type")) && byPhone(phone) != null) {
            throw new Fail("PHONE_EXISTS", "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        BackendServer.sms(phone, code);
        return "验证码已发送";
    }

    private String register(Map<String, String> p) {
        String phone = p.get("phone");
        if (byPhone(phone) != null) {
            throw new Fail("PHONE_EXISTS", "该手机号已注册");
        }
        String code = p.get("code");
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Fail("CODE_ERROR", "验证码错误");
        }
        smsCodes.remove(phone);
        Account a = new Account();
        a.mId = accounts.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        a.phone = phone;
        a.passwd = p.get("passwd");
        a.industry = p.get("professionVal");
        a.area = p.get("jobIntention");
        a.inviter = p.get("invitePhone");
        a.workName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        accounts.put(a.mId, a);
        JsonObject rp = data.getAsJsonObject("registPacket");
        Packet packet = gson.fromJson(rp, Packet.class);
        packet.redPacketId = String.valueOf(packets.size() + 1);
        packet.mId = a.mId;
        packet.regist = true;
        packets.add(packet);
        return String.valueOf(a.mId);
    }

    /** passwd arrives encrypted as "timestamp=…&passwd=…". */
    private JsonObject login(Map<String, String> p) {
        Account a = byPhone(p.get("phone"));
        if (a == null) {
            throw new Fail("NO_USER", "该手机号未注册");
        }
        String passwd = null;
        try {
            for (String pair : CryptoUtils.getInstance().decrypt(p.get("passwd")).split("&")) {
                if (pair.startsWith("passwd=")) {
                    passwd = pair.substring(7);
                }
            }
        } catch (Exception e) {
            passwd = null;
        }
        if (!a.passwd.equals(passwd)) {
            throw new Fail("PASSWD_ERROR", "密码错误");
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject o = new JsonObject();
        o.addProperty("mId", String.valueOf(a.mId));
        o.addProperty("token", a.token);
        o.addProperty("attestation", known(a.industry) && known(a.area) ? 1 : 0);
        o.addProperty("phone", a.phone);
        for (Packet k : packets) {
            if (k.mId == a.mId && k.regist && !k.claimed) {
                JsonObject rp = new JsonObject();
                rp.addProperty("beforeGetPicture", k.beforeGetPicture);
                rp.addProperty("afterGetPicture", k.afterGetPicture);
                o.add("registRP", rp);
            }
        }
        return o;
    }

    private JsonArray packetList(Account a) {
        JsonArray list = new JsonArray();
        for (Packet k : packets) {
            if (k.mId == a.mId && !k.claimed) {
                JsonObject o = new JsonObject();
                o.addProperty("redPacketId", k.redPacketId);
                o.addProperty("beforeGetPicture", k.beforeGetPicture);
                o.addProperty("afterGetPicture", k.afterGetPicture);
                list.add(o);
            }
        }
        return list;
    }

    /** Claims the registration packet (isRegist=1) or the packet redPacketId, once. */
    private JsonObject claim(Account a, Map<String, String> p) {
        String id = p.get("redPacketId");
        Packet found = null;
        for (Packet k : packets) {
            if (k.mId == a.mId && (id != null ? id.equals(k.redPacketId) : k.regist && "1".equals(p.get("isRegist")))) {
                found = k;
            }
        }
        if (found == null) {
            throw new Fail("RP_NONE", "红包不存在");
        }
        if (found.claimed) {
            throw new Fail("RP_CLAIMED", "红包已领取");
        }
        found.claimed = true;
        JsonObject o = new JsonObject();
        o.addProperty("money", found.money);
        return o;
    }

    private JsonObject banners(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("platformType").getAsString().equals(p.get("platformType"))
                    && b.get("type").getAsString().equals(p.get("type"))) {
                list.add(b);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** Hot jobs of cityName (every city when empty), page pageNo of pageSize. */
    private JsonObject hotJobs(Map<String, String> p) {
        String city = p.get("cityName");
        int pageNo = number(p.get("pageNo"), 1), pageSize = number(p.get("pageSize"), 10);
        List<JsonElement> hot = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("jobs")) {
            JsonObject j = e.getAsJsonObject();
            if (j.get("isHot").getAsInt() == 1 && (!known(city) || city.equals(j.get("cityName").getAsString()))) {
                hot.add(j);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < Math.min(hot.size(), pageNo * pageSize); i++) {
            list.add(hot.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", hot.size());
        o.addProperty("lastPage", (hot.size() + pageSize - 1) / pageSize);
        o.add("list", list);
        return o;
    }

    private JsonObject signIn(Account a) {
        if (!a.signed.add(LocalDate.now())) {
            throw new Fail("SIGNED", "今天已经签到过了");
        }
        a.score += data.get("signScore").getAsInt();
        return score(a);
    }

    private JsonObject score(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("score", a.score);
        return o;
    }

    /** The profile of a as seen by viewer attentMId (0 when nobody is logged in). */
    private JsonObject profile(Account a, String attentMId) {
        JsonObject o = new JsonObject();
        o.addProperty("mId", a.mId);
        o.addProperty("workName", a.workName);
        o.addProperty("autograph", a.autograph);
        o.addProperty("picture", a.picture);
        o.addProperty("backPicture", a.backPicture);
        o.addProperty("thumbsNum", attentions.stream().filter(t -> t.type == 3 && t.relationId == a.mId).count());
        o.addProperty("attentNum", attentions.stream().filter(t -> t.type == 3 && t.mId == a.mId).count());
        o.addProperty("attentStatus", find(number(attentMId, 0), a.mId, 3) != null ? 1 : 0);
        return o;
    }

    private JsonObject attend(Map<String, String> p, boolean add) {
        Account a = account(p.get("mId"));
        Account target = account(p.get("relationId"));
        int type = number(p.get("type"), 3);
        Attention t = find(a.mId, target.mId, type);
        if (add && t != null) {
            throw new Fail("ATTENT_EXISTS", "已经关注过了");
        }
        if (!add && t == null) {
            throw new Fail("ATTENT_NONE", "还没有关注");
        }
        if (add) {
            t = new Attention();
            t.mId = a.mId;
            t.relationId = target.mId;
            t.type = type;
            attentions.add(t);
        } else {
            attentions.remove(t);
        }
        return profile(target, String.valueOf(a.mId));
    }

    /** Changes the fields given; a cover picture comes by name and is stored as its address (the app's picture address + name). */
    private JsonObject updateProfile(Account a, Map<String, String> p) {
        String back = p.get("backPicture");
        if (back != null) {
            boolean cover = false;
            for (JsonElement e : data.getAsJsonArray("covers")) {
                cover |= e.getAsString().equals(back);
            }
            if (!cover) {
                throw new Fail("NO_PICTURE", "背景图不存在");
            }
            a.backPicture = AppConfig.pictureAddress + back;
        }
        if (p.containsKey("picture")) {
            a.picture = p.get("picture");
        }
        if (p.containsKey("workName")) {
            a.workName = p.get("workName");
        }
        if (p.containsKey("autograph")) {
            a.autograph = p.get("autograph");
        }
        return profile(a, String.valueOf(a.mId));
    }

    private Attention find(int mId, int relationId, int type) {
        for (Attention t : attentions) {
            if (t.mId == mId && t.relationId == relationId && t.type == type) {
                return t;
            }
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private Account account(String mId) {
        Account a = accounts.get(number(mId, -1));
        if (a == null) {
            throw new Fail("NO_USER", "用户不存在");
        }
        return a;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A value the client sent and filled in (an unset one may come as "null"). */
    private static boolean known(String s) {
        return s != null && !s.isEmpty() && !"null".equals(s);
    }
}
