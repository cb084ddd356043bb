/*
 * Receives calls from the H5 game page through the single gameBridge entry point and sends each
 * one, by integer code, to the H5SdkInterfaceImpl singleton: init, login, logout, pay, role data,
 * account switch, exit, ad video, or a tf_planId lookup. Most branches store the page's callback
 * token in map under that code, and the result path later takes it back out through getToken.
 * Login data the page passed in through cacheUserData decides the route of LOGIN. With data
 * cached, LOGIN answers the page directly through the activity's evaluateJavascript; otherwise it
 * runs the SDK login. LOGOUT clears that cache, and hasEnterServer makes sure an enter-game record
 * reaches the SDK before any create-role or level-up record.
 */
package com.evtalix.sdk;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.game.base.lib.H5SdkInterfaceImpl;
import com.game.base.lib.PayParams;
import com.game.base.lib.UserExtraData;
import com.google.gson.Gson;
import com.evtalix.sdk.common.JSCode;
import com.evtalix.sdk.new_web.H5WebViewManager;
import com.evtalix.sdk.utils.LMH5GameLogger;
import com.evtalix.sdk.view.HelpDialog;

import java.util.HashMap;
import java.util.Map;

public class H5GameJSInterface {


    /**
     * Activity passed to every SDK call; also used to run JavaScript back into the page.
     */
    private H5GameActivity mActivity;
    /**
     * Callback tokens keyed by bridge code; a second request with the same code overwrites a token
     * that has not yet been collected.
     */
    Map<Integer,String> map;
    /**
     * Login data cached from the page; null or empty sends LOGIN to the SDK login instead.
     */
    String cacheData;
    /**
     * Set once an enter-game record has been submitted, whether sent by the page or added here;
     * nothing in this class sets it back to false.
     */
    boolean hasEnterServer=false;
    public H5GameJSInterface(H5GameActivity activity){
        mActivity=activity;
        // The page reaches gameBridge through the name DXSDK.
        H5WebViewManager.getInstance().addJavascriptInterface(this,"DXSDK");
        map=new HashMap<>();
    }
    /**
     * One-shot lookup: the token is removed as it is returned. After LOGIN stored token "t",
     * getToken(JSCode.LOGIN) gives "t" and a second call gives null.
     */
    public String getToken(int code){
       return map.remove(code);
    }

    /**
     * 缓存h5登录时传过来的参数
     *
     * */
    public void cacheUserData(String data){
        cacheData=data;
    }

    /**
     * Each branch catches and logs its own exceptions, so no failure propagates back into the
     * page's JavaScript call; codes with no case do nothing.
     */
    @JavascriptInterface
    public void gameBridge(int code,String param,String token) {
        LMH5GameLogger.d("gameBridge code:" + code + ",param:" + param+",token:"+token);
        switch (code) {
            case JSCode.INIT://游戏初始化SDK
                try {
                    LMH5GameLogger.d("初始化 code:" + code + ",param:" + param+",token:"+token);
                    // Token is stored before init starts so the init result can be matched to this
                    // request.
                    map.put(JSCode.INIT, token);
                    H5SdkInterfaceImpl.getInstance().init(mActivity);
                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }

            break;
            case JSCode.LOGIN://登录
                try{
                LMH5GameLogger.d("H5 game 登录 code:"+code+",cacheData:"+cacheData);

                    HelpDialog.getInstance(mActivity).dissmiss();

                // Example: after cacheUserData(data) the page gets data back with its token at
                // once; after LOGOUT cacheData is null and the SDK login runs instead. The token
                // is passed straight along here and not stored in map.
                if(cacheData!=null&&!TextUtils.isEmpty(cacheData)){
                    LMH5GameLogger.d("调用h5登录");
                    //调用js脚本 回调登录结果给H5游戏
                   mActivity.evaluateJavascript(JSCode.LOGIN, token, cacheData,1000);
                }else
                {
                   //调用渠道的登录接口
                    LMH5GameLogger.d("调用SDK登录");
                    // Token kept for the SDK login result.
                    map.put(JSCode.LOGIN, token);
                    H5SdkInterfaceImpl.getInstance().login(mActivity);
                }
                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }
                break;

            case JSCode.LOGOUT://登出
                //清除缓存数据 下次调用登录接口时，调用sdk的登录接口
                try{
                LMH5GameLogger.d("H5 JSCode 登出");
                // Clearing the cache forces the next LOGIN through the SDK login.
                cacheData=null;
                map.put(JSCode.LOGOUT,token);
                // Same SDK call as SWITCH_ACCOUNT except that the second argument is true here.
                H5SdkInterfaceImpl.getInstance().logout(mActivity,true);
                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }
                break;

            case JSCode.PAY://充值
                try{
                    // Token is stored even when param is empty or fails to parse; in those cases
                    // recharge is never called.
                    map.put(JSCode.PAY, token);
                    try{
                        PayParams payParams=null;
                    if(!TextUtils.isEmpty(param)){
                        payParams=new Gson().fromJson(param,PayParams.class);
                        H5SdkInterfaceImpl.getInstance().recharge(mActivity,payParams);
                    }
                    }catch (Exception e){
                        e.printStackTrace();
                        LMH5GameLogger.d("err "+e.getMessage() +",code:"+code);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }

                break;
            // Literal code 4 only records the token; no SDK call is made.
            case 4://只记录token
                try{
                map.put(4, token);

                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }
                break;
            case JSCode.ENTER_DATE://提交角色数据
                try{
//                   解析 UserExtraData 对象
                    map.put(JSCode.ENTER_DATE, token);
                    // The inner catch only prints the stack trace and does not log through
                    // LMH5GameLogger.
                    try{
                        if(!TextUtils.isEmpty(param)){
                         UserExtraData userExtraData=UserExtraData.buildFromJson(param);
                         if(userExtraData==null){
                             Log.e("H5_GAME","无法解析数据");
                             // Leaves gameBridge entirely; the token stored above stays in map.
                             return;
                         }

                         int dataType=userExtraData.getDataType();
                         if(dataType==UserExtraData.TYPE_ENTER_GAME){
                             //标记已经进入服务器
                             hasEnterServer=true;
                         }
                         // Example: a first record of TYPE_CREATE_ROLE with hasEnterServer false
                         // is first submitted as TYPE_ENTER_GAME, then submitted again with its
                         // own type, which is two submits in all. A later TYPE_LEVEL_UP is
                         // submitted only once.
                         if((dataType==UserExtraData.TYPE_CREATE_ROLE||dataType==UserExtraData.TYPE_LEVEL_UP)&&!hasEnterServer){
                            // 重置类型 补发进入服务器
                             userExtraData.setDataType(UserExtraData.TYPE_ENTER_GAME);
                             H5SdkInterfaceImpl.getInstance().submitData(mActivity,userExtraData);
                             hasEnterServer=true;
                         }
                            // Restores the original type, because the same object was changed
                            // above and is submitted again.
                            userExtraData.setDataType(dataType);
                         H5SdkInterfaceImpl.getInstance().submitData(mActivity,userExtraData);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }
                break;
            case JSCode.SWITCH_ACCOUNT://切换帐号
                try{
                    LMH5GameLogger.d("gameBridge SWITCH_ACCOUNT");
                   map.put(JSCode.SWITCH_ACCOUNT, token);
                   H5SdkInterfaceImpl.getInstance().logout(mActivity,false);
                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }
                break;
            case JSCode.EXIIT://退出
                try{
                    map.put(JSCode.EXIIT, token);
                    H5SdkInterfaceImpl.getInstance().exit(mActivity);
                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }
                break;
            case JSCode.GET_TFID://获取tf_planId
               try {
                   map.put(JSCode.GET_TFID, token);
                   // Answered synchronously from the SDK value.
                   String tf_planid= H5SdkInterfaceImpl.getInstance().getTf_planId();
                   LMH5GameLogger.d("GET_TFID-- tf_planid "+tf_planid);
                   // Reads the token with get, not getToken, so it stays in map after the reply.
                   mActivity.evaluateJavascript(JSCode.GET_TFID, map.get(JSCode.GET_TFID),tf_planid);
               }catch (Exception e){
                   e.printStackTrace();
                   LMH5GameLogger.d("gameBridge err"+e.getMessage());
               }
                break;

            case JSCode.ADVIDEO:
                //广告视频
               try{
                   map.put(JSCode.ADVIDEO, token);
                  LMH5GameLogger.d("ADVIDEO-- 调起广告视频");
                   // Token is stored before the ad starts so its result can be matched.
                   H5SdkInterfaceImpl.getInstance().loadAdVideo(mActivity);
               }catch (Exception e){
                   e.printStackTrace();
                   LMH5GameLogger.d("gameBridge err"+e.getMessage());
               }

                break;
        }
    }



}
