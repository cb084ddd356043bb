/*
 * Holds the role and server data that a game reports, with dataType marking the kind of event as
 * one of the eight TYPE_ constants. Callers fill it through setters, and the String id fields also
 * have deprecated int overloads that store String.valueOf of the number. Several text fields start
 * with preset non-null strings, and task_status starts at 1. toString prints every field,
 * including the spare map. buildJsonStr serialises only five of them.
 */
package fusion.lm.means.proxy;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报数据实体类
 */
 public class FusionUserExtraData {
    //(1-选择区服时上报角色创建
    public static final int TYPE_SELECT_SERVER = 1;
    //(2-创建角色时上报)
    public static final int TYPE_CREATE_ROLE = 2;
    //(3-进入游戏场景且角色存在时上报)
    public static final int TYPE_ENTER_GAME = 3;
    //(4-角色等级提升时上报-长时间在线的)
    public static final int TYPE_LEVEL_UP = 4;
    //(5-游戏内退出账号时上报)
    public static final int TYPE_EXIT_GAME = 5;

    /**
     * These add dataType values 6, 7 and 8 to the five above. Nothing in this class checks that
     * dataType holds one of these constants.
     */
    public static final int TYPE_TASK = 6;
    public static final int TYPE_HONOR = 7;
    public static final int TYPE_VIP_UP = 8;

    /**
     * Stays 0 until setDataType is called, and 0 matches none of the TYPE_ constants. setDataType
     * accepts any int.
     */
    private int dataType;

    /**
     * Kept as String so that ids which are not numeric fit. setServerId(1001) stores "1001".
     */
    private String serverId;
    private String serverName;

    //角色ID
    private String roleId;
    /**
     * Left null until it is set. buildJsonStr then leaves the "roleName" key out.
     */
    private String roleName;
    //角色等级
    private int roleLevel;
    //职业
    private String professionId;
    //职业名称
    private String profession = "无";
    //性别
    private String roleGender = "男";
    //战力
    private String power;
    //VIP等级
    private int vip;
    //页游总充值
    private int payTotal;
    //余额
    private int remainCoinNum;
    //游戏货币的余额
    private String banlance = "0";

    //联盟Id 非必传
    private String partyId;
    //联盟名
    private String partyName = "无";

    //联盟官职名称 非必传
    private String partyRoleName = "无";

    //盟内称号 非必传
    private int partyRoleId;

    //游戲親密度 非必传
    private String friendShip = "无";

    //角色创建时间

    private int roleCreateTime;

    //玩家角色等级提升时间 接口调用时的时间戳
    private int roleLevelUpTime;

    //任务名字
    public String task_name;

    //任务id
    public int task_id;

    //任务状态(0-刚接受任务 1-（默认）任务完成)
    public int task_status = 1;

    //荣誉名字
    public String honor_name;

    //荣誉id
    public int honor_id;

    /**
     * Null until setSpare is called. The getter and setter pass the same map reference in and out,
     * so a caller that changes the map it passed in also changes what toString prints. The map is
     * not written by buildJsonStr.
     */
    private HashMap<String, String> spare;

    public HashMap<String, String> getSpare() {
        return spare;
    }

    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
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
     * Kept for int callers. The value goes through String.valueOf, so setServerId(-5) stores "-5".
     */
    @Deprecated
    public void setServerId(int serverId) {
        this.serverId = String.valueOf(serverId);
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

    /**
     * Same conversion as the other deprecated int overloads: setProfessionId(3) stores "3".
     */
    @Deprecated
    public void setProfessionId(int professionId) {
        this.professionId = String.valueOf(professionId);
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

    /**
     * An int power such as 25000 is stored as "25000", the same as setPower("25000").
     */
    @Deprecated
    public void setPower(int power) {
        this.power = String.valueOf(power);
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

    /**
     * Stores the decimal text of the number, so setPartyId(0) stores "0" rather than leaving
     * partyId null.
     */
    @Deprecated
    public void setPartyId(int partyId) {
        this.partyId = String.valueOf(partyId);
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

    /**
     * Returns 1 unless it has been changed, because the field is preset. The field is also public
     * and can be assigned directly without this setter.
     */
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
        // Builds one line containing every field, null values included, printed as "null". The
        // spare map appears through HashMap's own toString, for example "{k=v}".
        return "UserExtraData{" + "dataType=" + dataType + ", serverId=" + serverId + "', serverName='" + serverName
                + '\'' + ", roleId='" + roleId + '\'' + ", roleName='" + roleName + '\'' + ", roleLevel=" + roleLevel
                + ", professionId=" + professionId + ", profession='" + profession + '\'' + ", roleGender='"
                + roleGender + '\'' + ", power=" + power + ", vip=" + vip + ", payTotal=" + payTotal
                + ", remainCoinNum=" + remainCoinNum + ", banlance='" + banlance + '\'' + ", partyId=" + partyId
                + ", partyName='" + partyName + '\'' + ", partyRoleId=" + partyRoleId + ", partyRoleName='"
                + partyRoleName + '\'' + ", friendShip='" + friendShip + '\'' + ", roleCreateTime=" + roleCreateTime
                + ", roleLevelUpTime=" + roleLevelUpTime + ", task_id=" + task_id + ", task_name='" + task_name + '\''
                + ", task_status=" + task_status + ", honor_id=" + honor_id + ", honor_name='" + honor_name + '\''
                + ", spare=" + spare + '}';
    }

    /**
     * Writes only serverId, serverName, roleId, roleName and roleLevel. Android's JSONObject.put
     * removes a key whose value is null, so an unset serverName is left out, while an unset
     * roleLevel is written as 0. Example: serverId "1", roleName "A", roleLevel 10 and the rest
     * unset gives {"serverId":"1","roleName":"A","roleLevel":10}.
     */
    public String buildJsonStr() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("serverId", serverId);
        json.put("serverName", serverName);
        json.put("roleId", roleId);
        json.put("roleName", roleName);
        json.put("roleLevel", roleLevel);
        return json.toString();
    }
}
