package torbevo.JC37Sym.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import torbevo.JC37Sym.GridHome;
import torbevo.JC37Sym.R;
import java.util.ArrayList;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ScheduleHandler extends Handler{
    GridHome GridHome_2;
    Context context;
    LayoutInflater inflator;
    public static FrameLayout frmlayout;
    public View viewInner;

    private void callLoginPage(final String attId) {
        final View loginView = inflator.inflate(R.layout.loginpage,
                null);
        GridHome.frmlayout.removeAllViews();
        GridHome.frmlayout.addView(loginView);
        loginView.startAnimation(GridHome.animShowin);
        final EditText userName = (EditText) loginView
                .findViewById(R.id.userName);
        final EditText pwd = (EditText) loginView.findViewById(R.id.pwd);
        final Button loginBtn = (Button) loginView.findViewById(R.id.loginBtn);
        final View logHeader = loginView.findViewById(R.id.loginHeaderId);

        try {
            if (!(GridHome.app_header_image_BD.equals(null))) {
                logHeader
                        .setBackgroundDrawable(GridHome.app_header_image_BD);
                Log.e("Changed the top_nav_header at run time",
                        "Changed the top_nav_header at run time");
            }
        } catch (Exception e) {
        }

        final View regMain = loginView.findViewById(R.id.loginMainLayoutId);
        try {
            if (!(GridHome.appBgColorCode == 0)) {
                regMain.setBackgroundColor(GridHome.appBgColorCode);
                Log.e("Changed the app_background_image_BD at run time",
                        "Changed the app_background_image_BD at run time");
            }
        } catch (Exception e) {
            Log.e("Execption in app_background_image_BD image...",
                    e.toString());
        }

        TextView regTV = (TextView) loginView
                .findViewById(R.id.registerationTextId);
        Button regBtn = (Button) loginView
                .findViewById(R.id.loginRegisterationBtn);
        if (GridHome.eventList.get(0).getRegistration_required()
                .equalsIgnoreCase("y")) {
        } else {
            regTV.setVisibility(View.GONE);
            regBtn.setVisibility(View.GONE);
        }

        final Button cancelBtn = (Button) loginView
                .findViewById(R.id.logincancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                loginView.startAnimation(GridHome.animShowrightout);
                GridHome.frmlayout.removeAllViews();
                GridHome.frmlayout.addView(viewInner);
                viewInner.startAnimation(GridHome.animShowrightin);

            }
        });
        final Button loginBack = (Button) loginView
                .findViewById(R.id.loginBackButton);
        loginBack.setBackgroundResource(R.drawable.btn_back);
        loginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                loginView.startAnimation(GridHome.animShowrightout);
                GridHome.frmlayout.removeAllViews();
                GridHome.frmlayout.addView(viewInner);
                viewInner.startAnimation(GridHome.animShowrightin);

            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userNmVal = userName.getText().toString();
                pwdVal = pwd.getText().toString();
                if (userNmVal.length() > 0 && pwdVal.length() > 0) {
                    prodressDialog = ProgressDialog.show(context, "Loading",
                            "Please wait...");

                    SharedPreferences.Editor ed = GridHome.userpref.edit();
                    ed.putString("userName", userNmVal);
                    ed.putString("pwd", pwdVal);
                    ed.commit();
                    new Thread() {
                        public void run() {
                            ArrayList<NameValuePair> nvp_array = new ArrayList<NameValuePair>();
                            nvp_array.add(new BasicNameValuePair(
                                    "email_address", userNmVal));
                            nvp_array.add(new BasicNameValuePair(
                                    "confirmation_code", pwdVal));
                            nvp_array.add(new BasicNameValuePair("event_id",
                                    ConstantData.EVENT_Id));
                            nvp_array.add(new BasicNameValuePair(
                                    "organization_id", ConstantData.ORG_Id));
                            nvp_array.add(new BasicNameValuePair("device_id",
                                    ConstantData.DEVICEID));
                            nvp_array.add(new BasicNameValuePair(
                                    "device_token", ConstantData.DEVICETOKEN));
                            nvp_array.add(new BasicNameValuePair("device",
                                    "android"));

                            eventResult = "";
                            try {
                                if (ConstantData.isConnected == true) {
                                    eventResult = GridHome_2
                                            .httpPostRequest("https://conf.login-host.example/conf/v1/main/login.php?format=json",
                                                    nvp_array);
                                }
                                Log.i("eventResult", "eventResult "
                                        + eventResult);
                            } catch (Exception e) {

                            }
                            JSONObject jObj = null;
                            try {
                                jObj = new JSONObject(eventResult);
                            } catch (Exception e) {
                                if (prodressDialog != null) {
                                    if (prodressDialog.isShowing()) {
                                        prodressDialog.cancel();
                                    }
                                }
                            }
                            code = 0;
                            try {
                                code = jObj.getInt("status_code");
                            } catch (Exception e) {
                                if (prodressDialog != null) {
                                    if (prodressDialog.isShowing()) {
                                        prodressDialog.cancel();
                                    }
                                }

                            }
                            try {
                                if ((ConstantData.isConnected == true && jObj == null)
                                        || (code == 1 && eventResult.equals(""))) {
                                    hand.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (prodressDialog != null) {
                                                if (prodressDialog
                                                        .isShowing()) {
                                                    prodressDialog
                                                            .cancel();
                                                }
                                            }
                                            ProgressDialog
                                                    .show(context,
                                                            "Message",
                                                            "Username and password is wrong.");

                                        }
                                    });

                                } else {
                                    if (prodressDialog != null) {
                                        if (prodressDialog.isShowing()) {
                                            prodressDialog.cancel();
                                        }
                                    }
                                    if (ConstantData.isConnected == true) {

                                        String us = GridHome.userpref.getString("info", null);
                                        // if user has not loged in earlier
                                        if (us == null) {
                                            SharedPreferences.Editor ed = GridHome.userpref.edit();
                                            ed.putString("info",
                                                    eventResult);
                                            ed.commit();
                                        }

                                        GridHome.Ismsgcout = true;
                                        // view changes must run on the UI thread
                                        hand.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callSendMessageAfterLogin(attId);
                                            }
                                        });
                                    } else {
                                        hand.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(
                                                        context,
                                                        "Error in connection , Can not connect to Internet!",
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                            }
                        };
                    }.start();
                } else {
                    Toast.makeText(context, "Filed Can not be Blanked",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    Handler hand = new Handler();
    String eventResult = "";
    int code = 0;
    String userNmVal = "", pwdVal = "", editUrl;
    WebView mesWebView;
    ProgressDialog prodressDialog;
    static String id;

    private void callSendMessageAfterLogin(String attId) {
        final View messageView = inflator.inflate(R.layout.messages,
                null);
        mesWebView = (WebView) messageView.findViewById(R.id.message_webview);
        GridHome.frmlayout.removeAllViews();
        GridHome.frmlayout.addView(messageView);
        TextView header = (TextView) messageView.findViewById(R.id.abt_heading);
        header.setText("Send Message");
        final View agendaHeader = messageView
                .findViewById(R.id.messageHeaderId);
        try {
            if (!(GridHome.app_header_image_BD.equals(null))) {
                agendaHeader
                        .setBackgroundDrawable(GridHome.app_header_image_BD);
                Log.e("Changed the top_nav_header at run time",
                        "Changed the top_nav_header at run time");
            }
        } catch (Exception e) {
        }

        final View aboutLayout = messageView.findViewById(R.id.messageLayoutId);
        try {
            if (!(GridHome.appBgColorCode == 0)) {
                aboutLayout.setBackgroundColor(GridHome.appBgColorCode);
                Log.e("Changed the app_background_image_BD at run time",
                        "Changed the app_background_image_BD at run time");
            }
        } catch (Exception e) {
            Log.e("Execption in app_background_image_BD image...",
                    e.toString());
        }

        Button back = (Button) messageView.findViewById(R.id.web__back_btn);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mesWebView != null && mesWebView.canGoBack()) {
                    mesWebView.goBack();

                } else if (!mesWebView.canGoBack()) {
                    if (prodressDialog != null) {
                        prodressDialog.dismiss();
                        prodressDialog = null;
                    }
                    messageView.startAnimation(GridHome.animShowrightout);
                    GridHome.frmlayout.removeAllViews();
                    GridHome.frmlayout.addView(viewInner);
                    viewInner.startAnimation(GridHome.animShowrightin);
                }

            }
        });

        String event_id = ConstantData.EVENT_Id;
        String reciever_id = attId;
        String url = "http://www.events-host.example/events/sendmessage.php?reciever_id="
                + reciever_id + "&event_id=" + event_id;
        editUrl = url;

        try {
            prodressDialog = ProgressDialog.show(context, "Loading",
                    "Please wait...");
            WebViewTask task = new WebViewTask();
            task.execute();
            mesWebView.requestFocus(View.FOCUS_DOWN);
        } catch (Exception e) {
            Log.e("Error in Message", e.toString());
            if (prodressDialog.isShowing()) {
                prodressDialog.dismiss();
            }
        }

    }
}
