/*
 * Lazily created singleton that reads game, package and platform identifiers from the app's
 * manifest meta-data once, at construction, and hands them out as strings. The Context comes from
 * FusionCommonSdk: it is taken when the class loads, and taken again in the constructor if it was
 * still null then. Integer meta values are turned into decimal text. Only the package id, plan id
 * and platform name can change after construction, through their setters.
 */
package fusion.lm.communal.primary;

import android.content.Context;

import fusion.lm.communal.utils.various.ManifestUtil;
import fusion.lm.means.proxy.FusionCommonSdk;

/**
 * 融合基本参数工具类
 *
 * 一个单例，存储Fusion一些不常用的常量
 */
public class PolymerParams {

    public static final String SDK_VERSION = "2.9.6";

    /** SDK 整型版本号 */
    public static final int SDK_VERSION_INT = 18;

    /**
     * volatile is required for the double-checked locking in getInstance, so that other threads
     * never see a partly constructed instance.
     */
    private static volatile PolymerParams instance;

    /**
     * This runs at class load, so it only works if FusionCommonSdk already holds a context;
     * otherwise the constructor retries.
     */
    private static Context context = FusionCommonSdk.getInstance().getContext();

    private String naf_game_id, naf_game_name, naf_package_id, naf_pf_gameid, naf_pf_key, naf_app_id, naf_appkey;

    private String tf_planId;

    private String tf_pfname;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each building one.
     */
    public static PolymerParams getInstance() {
        if (instance == null) {
            synchronized (PolymerParams.class) {
                if (instance == null) {
                    instance = new PolymerParams();

                }
            }
        }
        return instance;
    }

    private PolymerParams() {
        // 类加载时context可能尚未就绪，这里再取一次
        if (context == null) {
            context = FusionCommonSdk.getInstance().getContext();
        }
        // Manifest values are read only here, so later changes to meta-data are not seen; only the
        // setters below replace fields afterwards.
        naf_game_id = ManifestUtil.getMetaInt(context, "fusion_lm_game_id") + "";
        naf_game_name = ManifestUtil.getMetaString(context, "fusion_lm_game_name");
        naf_package_id = ManifestUtil.getMetaInt(context, "fusion_lm_package_id") + "";
        naf_pf_gameid = ManifestUtil.getMetaInt(context, "fusion_lm_gameid") + "";
        naf_pf_key = ManifestUtil.getMetaString(context, "fusion_lm_key");
        naf_appkey = ManifestUtil.getMetaString(context, "fusion_lm_app_key");
        tf_planId = ManifestUtil.getMetaInt(context, "fusion_lm_planId") + "";
        tf_pfname = ManifestUtil.getMetaString(context, "fusion_lm_pfname");
    }


    public String getFusionGameId() {
        return naf_game_id;
    }

    public String getFusionGameName() {
        return naf_game_name;
    }

    public String getFusionPackageId() {
        return naf_package_id;
    }

    /**
     * Overrides the manifest value for every later getFusionPackageId call on the shared instance.
     */
    public void setNaf_package_id(String naf_package_id) {
        this.naf_package_id = naf_package_id;
    }

    public String getFusionPfGameId() {
        return naf_pf_gameid;
    }

    public String getNafPfKey() {
        return naf_pf_key;
    }

    public String getNafAppId() {
        return naf_app_id;
    }

    public String getFusionAppKey() {
        return naf_appkey;
    }

    public void setTf_planId(String tf_planId) {
        this.tf_planId = tf_planId;
    }

    public void setTf_pfname(String tf_pfname) {
        this.tf_pfname = tf_pfname;
    }

    public String getTf_planId() {
        return tf_planId;
    }

    public String getTf_pfname() {
        return tf_pfname;
    }

    /**
     * tf_planId and tf_pfname are not included in this text.
     */
    @Override
    public String toString() {
        return "PolymerParams{" +
                "naf_game_id='" + naf_game_id + '\'' +
                ", naf_game_name='" + naf_game_name + '\'' +
                ", naf_package_id='" + naf_package_id + '\'' +
                ", naf_pf_gameid='" + naf_pf_gameid + '\'' +
                ", naf_pf_key='" + naf_pf_key + '\'' +
                ", naf_app_id='" + naf_app_id + '\'' +
                ", naf_appkey='" + naf_appkey + '\'' +
                '}';
    }
}
