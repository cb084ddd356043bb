/*
 * Builds and shows one of four AlertDialog styles, chosen by a type constant, with the title,
 * message and button label passed to the constructor, and reports clicks and dismissal to a
 * dialogListener. show creates a dialog only when none is held, so while one exists a later show
 * call reuses it whatever type is passed. Each builder registers a dismiss listener that notifies
 * the listener and clears mDialog, so the next show after a dismissal builds a new dialog. Three
 * styles inflate layouts looked up by name through ResUtils; the exit style uses the stock message
 * and buttons.
 */
package fusion.lm.communal.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fusion.lm.communal.primary.listenercallbacks.dialogListener;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.ResUtils;

@SuppressWarnings("ALL")
public class NoticeDialog {
    private dialogListener listener;
    private Activity mActivity;
    /**
     * These defaults are always replaced, because the only constructor assigns all three fields.
     */
    private String title = "你瞅啥?";
    private String msg = "瞅你咋的!";
    private String btn = "你再瞅试试?";
    public static final int TYPE_NORMAL = 1; //弹出
    public static final int TYPE_WARNING = 2; //失败提示
    public static final int TYPE_EXIT = 3; //退出弹出框
    public static final int TYPE_AGREEMENT = 4; //用户协议
    /**
     * The single dialog this instance manages; it is null until show builds it and becomes null
     * again once it is dismissed.
     */
    private AlertDialog mDialog;


    public NoticeDialog(Activity activity, String title, String msg, String btn, dialogListener listener) {
        this.title = title;
        this.msg = msg;
        this.btn = btn;
        this.mActivity = activity;
        this.listener = listener;
    }


    public void show(int type) {
        // A type other than the four constants leaves mDialog null, so the isShowing call below
        // throws; the exception is caught and logged, and nothing is shown.
        if (mDialog == null) {
            if (type == TYPE_NORMAL) {
                mDialog = initNormalDialog();
            } else if (type == TYPE_WARNING) {
                mDialog = initWainningDialog();
            } else if (type == TYPE_EXIT) {
                mDialog = initExitDialog();
            } else if (type == TYPE_AGREEMENT) {
                mDialog = initAgreementDialog();
            }
        }
        try {
            // If the dialog is already visible, showing it again is skipped and only logged.
            if (!mDialog.isShowing()) {
                mDialog.show();
            } else {
                JalvaLiaLogger.d("jalvalia_sdk", "dialog is showing...");
            }
        } catch (Exception e) {
            JalvaLiaLogger.Ex("jalvalia_sdk", e);
        }
    }

    public void disMiss() {
        // Dismissing fires the registered dismiss listener, which notifies the listener and clears
        // mDialog.
        if (mDialog != null && mDialog.isShowing()) {
            JalvaLiaLogger.v("jalvalia_sdk", "disMiss");
            mDialog.dismiss();
        }
    }

    @SuppressLint("NewApi")
    private AlertDialog initExitDialog() {
        AlertDialog.Builder builder;
        // From Lollipop on, the Material light alert theme is used, and older versions fall back
        // to the Holo light theme; every init method opens with this same choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mActivity,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
        }
        // This style puts title in the message area and uses msg and btn as the labels of the
        // positive and neutral buttons.
        builder.setMessage(title);
        // Cancelable, so the back key closes the dialog, and only onDismiss is reported.
        builder.setCancelable(true);
        // Button clicks call dismiss explicitly, which also runs the dismiss listener, so the
        // listener receives onDismiss right after clickCancel or clickConfirm.
        builder.setPositiveButton(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    listener.clickCancel();
                }
                mDialog.dismiss();
            }
        });
        builder.setNeutralButton(btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    listener.clickConfirm();
                }
                mDialog.dismiss();
            }
        });
        //注册dialog取消监听
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDismiss();
                }
                mDialog = null;
            }
        });

        return builder.create();
    }

    /**
     * 失败提示特殊弹框
     */
    @SuppressLint("NewApi")
    private AlertDialog initWainningDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mActivity,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
        }

        // The warning style inflates its own layout: the title is drawn bold and the message is
        // prefixed with two tab characters for indentation. The confirm label is fixed, and clicks
        // are taken on the surrounding rl_confrim layout rather than on the label itself.
        View dialogView = View.inflate(mActivity, ResUtils.getInstance().getLayoutResByName("fusion_lmsdk_commonsdk_wdialog"), null);
        TextView tvtitle = dialogView.findViewById(ResUtils.getInstance().getIdResByName("tv_title"));
        tvtitle.getPaint().setFakeBoldText(true);
        tvtitle.setText(title);

        TextView tvmsg = dialogView.findViewById(ResUtils.getInstance().getIdResByName("tv_msg"));
        tvmsg.setText("\t\t" + msg);

        TextView confirm = dialogView.findViewById(ResUtils.getInstance().getIdResByName("confi"));
        confirm.getPaint().setFakeBoldText(true);
        confirm.setText("确定");
        RelativeLayout rl_confrim = dialogView.findViewById(ResUtils.getInstance().getIdResByName("rl_confrim"));
        builder.setView(dialogView);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDismiss();
                }
                mDialog = null;
            }
        });
        rl_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickConfirm();
                }
                // The click handlers read mDialog at click time, and by then it holds the dialog
                // that show assigned from this builder.
                mDialog.dismiss();
            }
        });

        return builder.create();
    }

    /**
     * 普通弹框
     */
    @SuppressLint("NewApi")
    private AlertDialog initNormalDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mActivity,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
        }

        // The normal style has a single confirm control; closing the dialog any other way, such as
        // with back (the builder keeps its default cancelable setting), produces only onDismiss.
        View dialogView = View.inflate(mActivity, ResUtils.getInstance().getLayoutResByName("fusion_lmsdk_commonsdk_ndialog"), null);
        TextView tvTitle = dialogView.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_title"));
        tvTitle.setText(title);
        TextView tvContent = dialogView.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_content"));
        tvContent.setText(msg);

        TextView comfi = dialogView.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_comfi"));
        comfi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickConfirm();
                }
                mDialog.dismiss();
            }
        });
        //注册dialog取消监听
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDismiss();
                }
                mDialog = null;
            }
        });
        builder.setView(dialogView);

        return builder.create();
    }


    /**
     * 用户协议
     */
    @SuppressLint("NewApi")
    private AlertDialog initAgreementDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mActivity,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
        }

        View dialogView = View.inflate(mActivity, ResUtils.getInstance().getLayoutResByName("fusion_lmsdk_commonsdk_pdialog"), null);
        TextView tvTitle = dialogView.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_title"));
        tvTitle.setText(title);
        TextView tvContent = dialogView.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_content"));
        tvContent.setText(msg);

        // The agreement style offers a cancel and a confirm control, which report clickCancel and
        // clickConfirm respectively before dismissing; each is then followed by onDismiss.
        TextView tv_cancel = dialogView.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_cancel"));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickCancel();
                }
                mDialog.dismiss();
            }
        });

        TextView tv_comfi = dialogView.findViewById(ResUtils.getInstance().getIdResByName("fusion_commonsdk_tv_comfi"));
        tv_comfi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickConfirm();
                }
                mDialog.dismiss();
            }
        });
        //注册dialog取消监听
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDismiss();
                }
                mDialog = null;
            }
        });
        builder.setView(dialogView);

        return builder.create();
    }

}
