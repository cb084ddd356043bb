/*
 * Carries a player's role, server, currency, guild, task and honor details for submitData, with
 * dataType naming which event the report belongs to. Most fields are private with getter and
 * setter pairs; the task and honor fields are also public. The constructor seeds several text
 * fields with placeholder values. buildFromJson fills a new instance from a JSON string, applies a
 * fallback per key, and stores transformLevel in the spare map.
 */
package com.game.base.lib;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户拓展信息
 */
public class UserExtraData {

    // 参数生命周期
    /**
     * 选择服务器
     */
    public final static int TYPE_SELECT_SERVER = 1;
    /**
     * 创建角色
     */
    public final static int TYPE_CREATE_ROLE = 2;
    /**
     * 进入游戏
     */
    public final static int TYPE_ENTER_GAME = 3;
    /**
     * 角色升级
     */
    public final static int TYPE_LEVEL_UP = 4;
    /**
     * 退出游戏
     */
    public final static int TYPE_EXIT_GAME = 5;
    /**
     * 任务进度
     */
    public final static int TYPE_TASK = 6;
    /**
     * 官衔变化
     */
    public final static int TYPE_HONOR = 7;
    /**
     * 更新VIP等级
     */
    public final static int TYPE_VIP_UP = 8;

    /**
     * Takes the TYPE_ constants above. A plain new instance leaves it at 0, which matches none of
     * them, while buildFromJson defaults it to TYPE_ENTER_GAME (3).
     */
    private int dataType; // 用户行为（见各参数生命周期）

    // 角色或服务器信息
    private String serverId; // 服务器id
    private String serverName; // 服务器名称
    private String roleId; // 角色id
    private String roleName; // 用户名称
    private int roleLevel; // 用户等级
    private String professionId;//职业id
    private String profession;//职业名字
    private String roleGender;     // 用户性别
    private String power;      // 战力
    private int vip;           // VIP等级
    private int payTotal;      // 充值总计

    // 角色虚拟货币信息
    private int remainCoinNum; // 剩余元宝
    /**
     * Kept as text although buildFromJson reads it as a number. A JSON value of 25 is stored as
     * "25", and a missing key as "0".
     */
    private String banlance;        // 绑定元宝

    // 工会信息
    private String partyId;     // 工会id
    private String partyName ;  // 工会名
    private int partyRoleId; // 职位id
    private String partyRoleName;  // 职位名

    private String friendShip ;   // 友情度

    // 创建与升级时间
    private int roleCreateTime; // 角色创建时间
    private int roleLevelUpTime; // 角色升级时间

    // 任务经历
    public int task_id; // 任务id
    public String task_name; // 任务名
    /**
     * A plain new instance starts at 1, whereas buildFromJson stores 0 when the task_status key is
     * absent.
     */
    public int task_status = 1; // 任务进度

    // 官衔经历
    public int honor_id; // 官衔id
    public String honor_name; // 官衔名

    // 个性化数据
    private HashMap<String, String> spare;

    /**
     * Returns the stored map itself, so changes made through it show up in this object. It is null
     * until setSpare or buildFromJson assigns one.
     */
    public HashMap<String, String> getSpare() {
        return spare;
    }

    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }

    /**
     * Seeds profession, party name, party role name and friendship with the placeholder "无",
     * gender with "男" and the bound balance with "0". Every other reference field starts null, and
     * numbers start at 0 except task_status.
     */
    public UserExtraData() {
        this.profession = "无" ;
        this.roleGender = "男" ;
        this.banlance = "0" ;
        this.partyName = "无" ;
        this.partyRoleName = "无" ;
        this.friendShip = "无" ;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Overload that stores the decimal text of an int, so 101 becomes "101". buildFromJson goes
     * through this one, so a parsed serverId always ends up as numeric text.
     */
    public void setServerId(int serverId) {
        this.serverId = String.valueOf(serverId) ;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public String getBanlance() {
        return banlance;
    }

    public void setBanlance(String banlance) {
        this.banlance = banlance;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getFriendShip() {
        return friendShip;
    }

    public void setFriendShip(String friendShip) {
        this.friendShip = friendShip;
    }

    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public int getTask_status() {
        return task_status;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public int getHonor_id() {
        return honor_id;
    }

    public void setHonor_id(int honor_id) {
        this.honor_id = honor_id;
    }

    public String getHonor_name() {
        return honor_name;
    }

    public void setHonor_name(String honor_name) {
        this.honor_name = honor_name;
    }

    @Override
    public String toString() {
        // Lists every field including the spare map. Unset strings print as null, and the spare
        // map prints through HashMap.toString.
        return "UserExtraData{" +
                "dataType=" + dataType +
                ", serverId=" + serverId +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", professionId=" + professionId +
                ", profession='" + profession + '\'' +
                ", roleGender='" + roleGender + '\'' +
                ", power=" + power +
                ", vip=" + vip +
                ", payTotal=" + payTotal +
                ", remainCoinNum=" + remainCoinNum +
                ", banlance='" + banlance + '\'' +
                ", partyId=" + partyId +
                ", partyName='" + partyName + '\'' +
                ", partyRoleId=" + partyRoleId +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", friendShip='" + friendShip + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", roleLevelUpTime=" + roleLevelUpTime +
                ", task_id=" + task_id +
                ", task_name='" + task_name + '\'' +
                ", task_status=" + task_status +
                ", honor_id=" + honor_id +
                ", honor_name='" + honor_name + '\'' +
                ", spare=" + spare +
                '}';
    }

    /**
     * Parses the string into a JSONObject, then copies each known key through its setter, with a
     * fallback for each absent key. Key spelling must match exactly and mixes styles, such as
     * friend_ship, party_id and pay_total beside roleId and partyRoleId. Returns a fresh instance
     * each time, or null when the text is not valid JSON.
     */
    public static UserExtraData buildFromJson(String jsonString) {
        try {
            JSONObject ob = new JSONObject(jsonString);
            UserExtraData data = new UserExtraData() ;
            // An absent dataType becomes TYPE_ENTER_GAME (3), so a payload with only role fields
            // is reported as entering the game.
            data.setDataType(ob.optInt("dataType", TYPE_ENTER_GAME));
            data.setRoleId(ob.optString("roleId", ""));
            data.setRoleLevel(ob.optInt("roleLevel", 0));
            data.setRoleName(ob.optString("roleName", ""));
            // Read as an int, so a non-numeric serverId such as "s1" falls back to 0 and is stored
            // as "0".
            data.setServerId(ob.optInt("serverId", 0));
            data.setServerName(ob.optString("serverName", "") + "");
            data.setVip(ob.optInt("vip", 0));
            data.setBanlance(ob.optInt("banlance", 0) + "");
            data.setFriendShip(ob.optString("friend_ship", ""));
            data.setHonor_id(ob.optInt("honor_id", 0));
            // The honor and party name fallbacks reuse the constructor's "无" placeholder.
            // profession, roleGender and friend_ship instead fall back to "", which replaces the
            // constructor's placeholders when those keys are missing.
            data.setHonor_name(ob.optString("honor_name", "无"));
            data.setPartyId(ob.optString("party_id", "0"));
            data.setPartyName(ob.optString("party_name", "无"));
            data.setPartyRoleId(ob.optInt("partyRoleId", 0));
            data.setPartyRoleName(ob.optString("partyRoleName", "无"));
            data.setPayTotal(ob.optInt("pay_total", 0));
            data.setPower(ob.optString("power", "0"));
            data.setProfession(ob.optString("profession", ""));
            data.setProfessionId(ob.optString("professionId", "0"));
            data.setRemainCoinNum(ob.optInt("remainCoinNum", 0));
            data.setRoleCreateTime(ob.optInt("roleCreateTime", 0));
            data.setRoleLevelUpTime(ob.optInt("roleLevelUpTime", 0));
            data.setRoleGender(ob.optString("roleGender", ""));
            data.setTask_id(ob.optInt("task_id", 0));
            data.setTask_name(ob.optString("task_name", ""));
            data.setTask_status(ob.optInt("task_status", 0));

            // transformLevel has no field of its own. It is saved as text in spare under the key
            // reincamation, so a value of 2 becomes "2" and a missing key becomes "0".
            int reincamation = ob.optInt("transformLevel", 0);
            //扩展字段
            HashMap<String, String> spareMaps = new HashMap<>();
            spareMaps.put("reincamation", String.valueOf(reincamation));
            // The spare map set here holds exactly that one entry.
            data.setSpare(spareMaps);
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, which is printed. Callers must check for null before
        // passing the result to submitData.
        return null;
    }
}
