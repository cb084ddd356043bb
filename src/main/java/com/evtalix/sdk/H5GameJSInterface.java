package com.evtalix.sdk;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.game.base.lib.H5SdkInterfaceImpl;
import com.game.base.lib.PayParams;
import com.game.base.lib.UserExtraData;
import com.google.gson.Gson;
import com.evtalix.sdk.new_web.H5WebViewManager;
import com.evtalix.sdk.utils.LMH5GameLogger;
import com.evtalix.sdk.view.HelpDialog;

import java.util.HashMap;
import java.util.Map;

public class H5GameJSInterface {


    private H5GameActivity mActivity;
    Map<Integer,String> map;
    String cacheData;
    boolean hasEnterServer=false;
    public H5GameJSInterface(H5GameActivity activity){
        mActivity=activity;
        H5WebViewManager.getInstance().addJavascriptInterface(this,"DXSDK");
        map=new HashMap<>();
    }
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

    @JavascriptInterface
    public void gameBridge(int code,String param,String token) {
        LMH5GameLogger.d("gameBridge code:" + code + ",param:" + param+",token:"+token);
        switch (code) {
            case 8://游戏初始化SDK
                try {
                    LMH5GameLogger.d("初始化 code:" + code + ",param:" + param+",token:"+token);
                    map.put(8, token);
                    H5SdkInterfaceImpl.getInstance().init(mActivity);
                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }

            break;
            case 1://登录
                try{
                LMH5GameLogger.d("H5 game 登录 code:"+code+",cacheData:"+cacheData);

                    HelpDialog.getInstance(mActivity).dissmiss();

                if(cacheData!=null&&!TextUtils.isEmpty(cacheData)){
                    LMH5GameLogger.d("调用h5登录");
                    //调用js脚本 回调登录结果给H5游戏
                   mActivity.evaluateJavascript(1, token, new String(cacheData),1000);
                }else
                {
                   //调用渠道的登录接口
                    LMH5GameLogger.d("调用SDK登录");
                    map.put(1, token);
                    H5SdkInterfaceImpl.getInstance().login(mActivity);
                }
                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }
                break;

            case 2://登出
                //清除缓存数据 下次调用登录接口时，调用sdk的登录接口
                try{
                LMH5GameLogger.d("H5 JSCode 登出");
                cacheData=null;
                map.put(2,token);
                H5SdkInterfaceImpl.getInstance().logout(mActivity,true);
                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }
                break;

            case 3://充值
                try{
                    map.put(3, token);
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
            case 4://只记录token
                try{
                map.put(4, token);

                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }
                break;
            case 5://提交角色数据
                try{
//                   解析 UserExtraData 对象
                    map.put(5, token);
                    try{
                        if(!TextUtils.isEmpty(param)){
                         UserExtraData userExtraData=UserExtraData.buildFromJson(param);
                         if(userExtraData==null){
                             Log.e("H5_GAME","无法解析数据");
                             return;
                         }

                         int dataType=userExtraData.getDataType();
                         if(dataType==3){
                             //标记已经进入服务器
                             hasEnterServer=true;
                         }
                         if((dataType==2||dataType==4)&&!hasEnterServer){
                            // 重置类型 补发进入服务器
                             userExtraData.setDataType(3);
                             H5SdkInterfaceImpl.getInstance().submitData(mActivity,userExtraData);
                             hasEnterServer=true;
                         }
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
            case 6://切换帐号
                try{
                    LMH5GameLogger.d("gameBridge SWITCH_ACCOUNT");
                   map.put(6, token);
                   H5SdkInterfaceImpl.getInstance().logout(mActivity,false);
                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }
                break;
            case 7://退出
                try{
                    map.put(7, token);
                    H5SdkInterfaceImpl.getInstance().exit(mActivity);
                }catch (Exception e){
                    e.printStackTrace();
                    LMH5GameLogger.d("gameBridge err"+e.getMessage());
                }
                break;
            case 10://获取tf_planId
               try {
                   map.put(10, token);
                   String tf_planid= H5SdkInterfaceImpl.getInstance().getTf_planId();
                   LMH5GameLogger.d("GET_TFID-- tf_planid "+tf_planid);
                   mActivity.evaluateJavascript(10, map.get(10),tf_planid);
               }catch (Exception e){
                   e.printStackTrace();
                   LMH5GameLogger.d("gameBridge err"+e.getMessage());
               }
                break;

            case 9:
                //广告视频
               try{
                   map.put(9, token);
                  LMH5GameLogger.d("ADVIDEO-- 调起广告视频");
                   H5SdkInterfaceImpl.getInstance().loadAdVideo(mActivity);
               }catch (Exception e){
                   e.printStackTrace();
                   LMH5GameLogger.d("gameBridge err"+e.getMessage());
               }

                break;
        }
    }



}
