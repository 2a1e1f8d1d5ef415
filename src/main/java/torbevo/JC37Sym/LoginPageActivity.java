/*
 * Runs the login screen. The login button checks that both fields are filled, then a worker thread
 * posts the credentials with the event, organisation and device ids through
 * GridHome.httpPostRequest. The worker then posts loginResult to the UI thread. The reply passes
 * between the two in eventResult, and the post comes after the worker writes it. Cancel, back and
 * a successful login all finish the activity.
 */
package torbevo.JC37Sym;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import torbevo.JC37Sym.data.ConstantData;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The attendee login: email and confirmation code. A reply without status_code is the attendee,
 * kept as "info" in "userdetails"; the server's cookies are kept by GridHome.httpPostRequest.
 */
public class LoginPageActivity extends Activity 
{
	public static Cookie cookies_attId, cookies_EventId, cookies_ORGId;

	ProgressDialog prodressDialog;
	Handler hand = new Handler();
	/**
	 * The worker thread writes it and loginResult reads it only after the post, so it is always
	 * set before it is read.
	 */
	String eventResult = "";
	String userNmVal = "", pwdVal = "";

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginpage);

		final EditText userName = (EditText) findViewById(R.id.userName);
		final EditText pwd = (EditText) findViewById(R.id.pwd);

		// the registration offer shows only when the event asks for registration
		int registration = "y".equalsIgnoreCase(getIntent().getStringExtra("registration_required")) ? View.VISIBLE : View.GONE;
		findViewById(R.id.registerationTextId).setVisibility(registration);
		findViewById(R.id.loginRegisterationBtn).setVisibility(registration);

		View.OnClickListener close = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		};
		findViewById(R.id.logincancelBtn).setOnClickListener(close);
		findViewById(R.id.loginBackButton).setOnClickListener(close);

		findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				userNmVal = userName.getText().toString();
				pwdVal = pwd.getText().toString();
				// Only empty fields are refused; a field of spaces counts as filled.
				if (userNmVal.length() > 0 && pwdVal.length() > 0)
				{
					prodressDialog = ProgressDialog.show(LoginPageActivity.this, "", getString(R.string.lblLoading), true);
					new Thread()
					{
						public void run() 
						{
							ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
							nvp.add(new BasicNameValuePair("email_address", userNmVal));
							nvp.add(new BasicNameValuePair("confirmation_code", pwdVal));
							nvp.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
							nvp.add(new BasicNameValuePair("organization_id", ConstantData.ORG_Id));
							nvp.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
							nvp.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
							nvp.add(new BasicNameValuePair("device", "android"));
							// Cleared on each attempt, so an earlier reply is never reused when
							// offline.
							eventResult = "";
							// When offline, no request is made and loginResult shows the
							// connection message.
							if (ConstantData.isConnected)
								eventResult = GridHome.httpPostRequest(LoginPageActivity.this, "https://api.example/conf/v1/main/login.php?format=json", nvp);
							Log.i("eventResult", "eventResult " + eventResult);

							hand.post(new Runnable()
							{
								@Override
								public void run() 
								{
									if (prodressDialog != null && prodressDialog.isShowing())
										prodressDialog.dismiss();
									loginResult();
								}
							});
						}
					}.start();
				}
				else
				{
					Toast.makeText(LoginPageActivity.this, "Field Can not be Blanked", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void loginResult() 
	{
		JSONObject jObj = null;
		try
		{
			// An empty or non-JSON reply leaves jObj null, and below that counts as wrong
			// credentials.
			jObj = new JSONObject(eventResult);
		}
		catch (Exception e) {}

		// The connection is checked first, so while offline the credentials message never shows.
		if (!ConstantData.isConnected)
		{
			GridHome.showMessage(this, "Connection Unavailable", " Some features of the app may not be available!");
		}
		else if (jObj == null || jObj.has("status_code"))
		{
			GridHome.showMessage(this, "Message", "Username and password is wrong.");
		}
		else
		{
			// The whole reply is kept as info and userName is the typed email; any saved pwd entry
			// is removed.
			SharedPreferences.Editor ed = getSharedPreferences("userdetails", MODE_PRIVATE).edit();
			ed.putString("info", eventResult);
			ed.putString("userName", userNmVal);
			ed.remove("pwd");
			ed.commit();
			finish();
		}
	}
}
