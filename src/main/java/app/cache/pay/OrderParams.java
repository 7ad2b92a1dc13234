/*
 * Parses an order parameter string of key=value fields separated by '|' and exposes the typed
 * values through getters and setters. The constructor splits the string, keeps the last value for
 * each key in a map, then reads each known key. A missing text key becomes "", and a missing or
 * unparsable number key becomes 0. BasePayment builds an instance in initOrder and builds another
 * inside buildOrderId. Setters change only the parsed fields and never update the raw string.
 */
package app.cache.pay;

import java.util.HashMap;

public class OrderParams {

    /**
     * Holds the unparsed input, which getRawParams returns unchanged; setRawParams replaces it
     * without parsing it again.
     */
    private String rawParams;
    private String channel;
    private String channelName;
    private int cpayType;
    private String body;
    private int gold;
    private int gem;
    private int platform;
    private String orderNum;
    private int payType;
    private int gid;
    private String version;
    private int uid;
    private int agent;
    private int moneyType;
    private int money;
    private String subject;
    private String extraOrderInfo;

    // parses "key=value" pairs separated by '|'
    public OrderParams(String paramString){
        this.rawParams=paramString;

        // paramString must be non-null, since split is called on it directly. Example:
        // "uid=12|cn=ab|note" yields uid 12 and channelName "ab"; "note" has no '=' and is
        // dropped, and an empty input yields one empty field, which is also dropped.
        String[] fields=paramString.split("\\|");

        HashMap<String,String> params=new HashMap<String,String>();
        for(int i=0;i<fields.length;i++){
            // Limit 2 keeps any later '=' inside the value; a field without '=' yields one element
            // and is skipped.
            String[] item=fields[i].split("=",2);
            if(item.length<2)
                continue;
            // A repeated key overwrites the earlier value, so the last occurrence wins; keys match
            // case-sensitively.
            params.put(item[0],item[1]);
        }

        orderNum=parseString("orderNum",params);
        subject=parseString("subject",params);
        body=parseString("body",params);
        uid=parseInt("uid",params);
        gid=parseInt("gid",params);
        payType=parseInt("payType",params);
        money=parseInt("money",params);
        moneyType=parseInt("moneyType",params);

        gold=parseInt("gold",params);
        gem=parseInt("gem",params);
        // Some values use short keys: v for version, p for platform, c for channel and cn for
        // channel name.
        version=parseString("v",params);
        platform=parseInt("p",params);
        channel=parseString("c",params);
        channelName=parseString("cn",params);
        extraOrderInfo=parseString("extraOrderInfo",params);
        cpayType=parseInt("cpayType",params);
        agent=parseInt("agent",params);
    }

    /**
     * Integer.valueOf rejects surrounding spaces and values beyond int range, such as
     * "9999999999". Those print a stack trace and return 0, so a result of 0 cannot tell an absent
     * value from an invalid one.
     */
    private int parseInt(String key, HashMap<String, String> params) {
        String value=params.get(key);
        if(value==null)
            return 0;
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();

            return 0;
        }
    }

    /**
     * Never returns null, so callers such as buildOrderId can call length() on any text field.
     */
    private String parseString(String key,HashMap<String,String> params){
        String value=params.get(key);
        if(value==null)
            return  "";

        return value;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public int getCpayType() {
        return this.cpayType;
    }

    public void setRawParams(String rawParams) {
        this.rawParams = rawParams;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getMoney() {
        return this.money;
    }

    public int getMoneyType() {
        return this.moneyType;
    }

    public String getOrderNum() {
        return this.orderNum;
    }

    public String getRawParams() {
        return this.rawParams;
    }

    public int getPayType() {
        return this.payType;
    }

    public int getPlatform() {
        return this.platform;
    }

    public String getSubject() {
        return this.subject;
    }

    public int getUid() {
        return this.uid;
    }

    public String getVersion() {
        return this.version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getExtraOrderInfo() {
        return this.extraOrderInfo;
    }

    public int getGem() {
        return this.gem;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getGid() {
        return this.gid;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setExtraOrderInfo(String extraOrderInfo) {
        this.extraOrderInfo = extraOrderInfo;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    /**
     * Writes the same payType field as setPayType.
     */
    public void setPayTypeCode(int payType) {
        this.payType = payType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getGold() {
        return this.gold;
    }

    public int getAgent() {
        return this.agent;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * Appends "&key=value" only for non-empty text; key "a" with value "x" adds "&a=x". Every pair
     * starts with '&', including the first one.
     */
    public void appendParam(StringBuffer buffer, String key, String value) {
        if(value != null && value.length() > 0) {
            buffer.append("&");
            buffer.append(key);
            buffer.append("=");
            buffer.append(value);
        }

    }

    /**
     * Always appends, so an int value of 0 still produces "&key=0".
     */
    public void appendIntParam(StringBuffer buffer, String key, int value) {
        buffer.append("&");
        buffer.append(key);
        buffer.append("=");
        buffer.append(value);
    }

    public void setGem(int gem) {
        this.gem = gem;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
