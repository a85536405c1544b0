package io.quaretro.csiro;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.zhihu.matisse.ui.Const;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirstActivityNew extends AppCompatActivity
{

	@BindView(R.id.firstProgress)
	ProgressBar progressBarLoader;
	RestApi restApi;

	private void firebaseDynamicLink()
	{

		FirebaseDynamicLinks.getInstance()
				.getDynamicLink(getIntent())
				.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>()
				{
					@Override
					public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData)
					{
						// Get deep link from result (may be null if no link is found)
						if (pendingDynamicLinkData != null)
						{
							Uri deepLink = pendingDynamicLinkData.getLink();
							System.out.println("deeplink = first "+deepLink.toString());
							// The match is exact string equality, so the same link with a query or
							// trailing slash does not trigger it. It is also skipped when the
							// stored "eventid" is already "1".
							if (deepLink.toString().equals("https://events.example/thanks.html") && !PrefUtil.getString(getApplicationContext(), "eventid").equals("1"))
							{

								// The loader is tinted before it is shown; both getEvent callbacks
								// hide it again.
								progressBarLoader.getIndeterminateDrawable().setColorFilter(Color.parseColor("#3b4edf"), PorterDuff.Mode.SRC_IN);
								progressBarLoader.setVisibility(View.VISIBLE);
								getEvent("1377");
								System.out.println("deeplink = event id first");
							}
						}
					}
				})
				.addOnFailureListener(this, new OnFailureListener()
				{
					@Override
					public void onFailure(@NonNull Exception e)
					{
						Log.w("TAG", "getDynamicLink:onFailure", e);
					}
				});
	}
	/**
	 * Fetches events whose eventid matches the given value, for example getEvent("1377") sends the
	 * filter "(eventid like 1377)". Each event with settings either opens the login dialog or is
	 * stored and launched.
	 */
	private void getEvent(String eventid)
	{
		restApi = TalteTraAPI.getInstance().getService(RestApi.class);
		String filter = "(eventid like "+eventid+")";
		System.out.println("filter--->" + filter);
		restApi.getEventsByDynamicLink(filter).enqueue(new Callback<ResponseBody>()
		{
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
			{
				// The loader is hidden before parsing, so it stays hidden even when the body
				// cannot be read or parsed.
				progressBarLoader.setVisibility(View.GONE);
				try
				{
					String responseBody = response.body().string();
					System.out.println("FirstActivity.onResponse" + responseBody);
					JSONObject jsonObject2 = new JSONObject(responseBody);
					org.json.JSONArray resourceArray = jsonObject2.getJSONArray("resource");
					for (int indRosourc = 0; indRosourc < resourceArray.length(); indRosourc++)
					{
						JSONObject resouceObject = resourceArray.getJSONObject(indRosourc);
						JSONArray jsonArray = resouceObject.getJSONArray("eventsettings_by_eventid");
						// The optional video flag stays "" when the settings lack it. The other
						// settings keys and the event fields are required: a missing one throws
						// JSONException, which ends the loop for all remaining events.
						String isbottommenuactive = "", showadditionalvideoalways = "", allowmultiplelogin = "", isloginmandatory = "" ;
						// Events without settings are skipped
						if (jsonArray.length() > 0)
						{
							// Only the first settings entry of each event is read.
							JSONObject resourceObject1 = jsonArray.getJSONObject(0);
							if (resourceObject1.has("showadditionalvideoalways"))
							{
								showadditionalvideoalways = resourceObject1.getString("showadditionalvideoalways");
							}
							isbottommenuactive = resourceObject1.getString("isbottommenuactive");
							allowmultiplelogin = resourceObject1.getString("allowmultiplelogin");
							isloginmandatory = resourceObject1.getString("isloginmandatory");
							String eventidStr = resouceObject.getString("eventid");
							String eventicon = resouceObject.getString("eventicon");
							String eventcode = resouceObject.getString("eventcode");
							String menulogo = resouceObject.getString("menulogo");
							String themecolor = resouceObject.getString("themecolor");
							String eventname = resouceObject.getString("eventname");
							String chatinvites = resouceObject.getString("chatinvites");
							String pollblocker = resouceObject.getString("pollblocker");
							String shownetworkingusercount = resouceObject.getString("shownetworkingusercount");
							String showconvertedtimezone = resouceObject.getString("showconvertedtimezone");
							String eventTimeZone = resouceObject.getString("eventtimezone");
							String socialogin = resouceObject.getString("sociallogin");

							String eventDescription = resouceObject.getString("eventdescription");
							String eventCountry = resouceObject.getString("country");
							String eventcover = resouceObject.getString("eventcover");

							// Only the exact text "true" takes the dialog path; any other value,
							// such as "True" or "", launches directly.
							if(isloginmandatory.equals("true"))
							{
								dynamicLinkLogInMandatory(eventidStr, eventicon, eventcode, menulogo, themecolor, eventname, chatinvites, pollblocker, shownetworkingusercount, showconvertedtimezone, isbottommenuactive, eventTimeZone, allowmultiplelogin, socialogin, isloginmandatory, showadditionalvideoalways, eventcover,eventCountry,eventDescription);
							}
							else
							{
								// This path stores KEYEVENTID in preferences. The login-mandatory
								// path never does; there the id travels only as the "eventid"
								// extra to SignInOptionActivity1.
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventidStr);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, eventicon);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, eventcode);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, menulogo);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, themecolor);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, eventname);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, chatinvites);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, pollblocker);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, shownetworkingusercount);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, showadditionalvideoalways);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, showconvertedtimezone);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, isbottommenuactive);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, eventTimeZone);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, allowmultiplelogin);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, socialogin);
								// The theme colour for Const is read separately, so a failure here
								// is printed and the launch still goes ahead.
								try
								{
									Const.MATISSE_COLOR = resouceObject.getString("themecolor");
								}
								catch (Exception e) {
									e.printStackTrace();
								}
								Intent intent = new Intent(getApplicationContext(), QuaretroLauncherActivity.class);
								startActivity(intent);

								// Finishing removes this screen so Back does not return to it
								// after the launch.
								finish();
							}
						}
					}
				}
				catch (IOException | JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t)
			{
				// On failure the user stays on this screen with nothing but the loader removed.
				progressBarLoader.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Shows a full-screen dialog with the event cover, icon, name, country and description, and a
	 * Login button that stores the event settings and opens sign-in. Any exception while building
	 * it is only printed.
	 */
	private void dynamicLinkLogInMandatory(String eventid, String eventicon, String eventcode, String menulogo, String themecolor, String eventname, String chatinvites, String pollblocker, String shownetworkingusercount, String showconvertedtimezone, String isbottommenuactive, String eventTimeZone, String allowmultiplelogin, String socialogin, String isloginmandatory, String showadditionalvideoalways, String eventcover , String country , String eventdescription)
	{
		try
		{
			ImageView icon;
			CommonHelperClass.hideSoftKeyboard(this);
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.testing_layout);
			icon = dialog.findViewById(R.id.bg_image1);
			ImageView img= dialog.findViewById(R.id.icon);
			MontserratTextView eventName = dialog.findViewById(R.id.event_name);
			MontserratTextView eventlocation = dialog.findViewById(R.id.event_location);
			MontserratTextView descValue = dialog.findViewById(R.id.desc_value);
			WebView webView = dialog.findViewById(R.id.desc_webview);
			MontserratTextView viewMoreBtn = dialog.findViewById(R.id.view_more_btn);
			viewMoreBtn.getBackground().setColorFilter(Color.parseColor("#359bff"), PorterDuff.Mode.SRC_IN);
			MontserratTextView closeBtn = dialog.findViewById(R.id.close_btn);
			LinearLayout locationSection = dialog.findViewById(R.id.view_location_section);
			ProgressBar pbar2 = dialog.findViewById(R.id.pbar2);
			ProgressBar pbar1 = dialog.findViewById(R.id.pbar1);
			descValue.setVisibility(View.GONE);
			Glide.with(getApplicationContext())
					.load("https://api.events.example/api/v2/files/" + eventcover + "?api_key=YOUR_API_KEY")
					.apply(new RequestOptions().dontAnimate().dontTransform()
							.placeholder(R.drawable.placeholder))
					.listener(new RequestListener<Drawable>()
					{
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
						{
							// Returning false in both callbacks lets Glide go on with its default
							// handling, setting the image or the error state on the target.
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
						{
							return false;
						}
					})
					.into(icon);
			Glide.with(getApplicationContext())
					.load("https://api.events.example/api/v2/files/" + eventicon + "?api_key=YOUR_API_KEY")
					.apply(new RequestOptions().dontAnimate().dontTransform()
							.placeholder(R.drawable.placeholder))
					.listener(new RequestListener<Drawable>()
					{
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
						{
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
						{
							return false;
						}
					})
					.into(img);

			// TextUtils.isEmpty treats null and "" alike, so either hides the description view.
			if (!TextUtils.isEmpty(eventdescription))
			{
				webView.setVisibility(View.VISIBLE);
				String linkhtml = CommonHelperClass.getFormattedHtmlTextWithFont(eventdescription, "Montserrat-Light.otf","#000000");
				System.out.println("link html---->"+linkhtml);
				webView.setWebChromeClient(new FullScrrenWebview());
				webView.loadDataWithBaseURL(null, linkhtml, "text/html", "UTF-8", null);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new WebViewClient()
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						// tel: links open the dialer. Every other URL loads inside this same
						// WebView, and true is returned in both cases.
						if (url.startsWith("tel:"))
						{
							Intent intent = new Intent(Intent.ACTION_DIAL);
							intent.setData(Uri.parse(url));
							startActivity(intent);
							return true;
						}
						else
						{
							view.loadUrl(url);
							return true;
						}
					}
				});
				webView.setVisibility(View.VISIBLE);
			}
			else
			{
				webView.setVisibility(View.GONE);
			}

			eventName.setText(eventname);
			// A JSON null comes back from getString as the text "null", so only that value hides
			// the location row. An empty country string still shows it.
			if(country.equalsIgnoreCase("null"))
			{
				locationSection.setVisibility(View.GONE);
			}
			else
			{
				locationSection.setVisibility(View.VISIBLE);
				eventlocation.setText(country);
			}
			viewMoreBtn.setText("Login");
			viewMoreBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Preferences are written only when Login is tapped. Closing or cancelling the
					// dialog leaves the stored event unchanged.
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, eventicon);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, eventcode);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, menulogo);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, themecolor);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, eventname);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, chatinvites);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, pollblocker);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, shownetworkingusercount);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, showadditionalvideoalways);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, showconvertedtimezone);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, isbottommenuactive);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, eventTimeZone);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, allowmultiplelogin);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, socialogin);
					Intent intent = new Intent(FirstActivityNew.this, SignInOptionActivity1.class);
					// "specificevent" "yes" and the mandatory flag go with the event id to the
					// sign-in screen.
					intent.putExtra("specificevent", "yes");
					intent.putExtra("isloginmandatory", isloginmandatory);
					intent.putExtra("eventid", eventid);
					startActivity(intent);
					overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
					CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
					finish();
				}
			});
			closeBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					dialog.dismiss();
				}
			});

			// Width and height MATCH_PARENT with bottom gravity make the dialog fill the screen.
			// These and the animation style are applied in one setAttributes call after show().
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

			wmlp.copyFrom(dialog.getWindow().getAttributes());

			wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
			wmlp.gravity = Gravity.BOTTOM;
			if (!dialog.isShowing())
			{
				dialog.show();
			}
			wmlp.windowAnimations = R.style.DialogAnimationFromBottom;
			dialog.getWindow().setAttributes(wmlp);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

/**
 * Handles WebView fullscreen content by placing the custom view over the decor view. It saves the
 * system UI visibility and requested orientation so hiding can restore them.
 */
private class FullScrrenWebview extends WebChromeClient
	{
		private View mCustomView;
		private CustomViewCallback mCustomViewCallback;
		protected FrameLayout mFullscreenContainer;
		private int mOriginalOrientation;
		private int mOriginalSystemUiVisibility;

		FullScrrenWebview()
		{
		}

		public Bitmap getDefaultVideoPoster()
		{
			// With no custom view showing, null is returned.
			if (this.mCustomView == null)
			{
				return null;
			}
			return BitmapFactory.decodeResource(FirstActivityNew.this.getApplicationContext().getResources(), 2130837573);
		}

		// Leaving fullscreen restarts the activity
		public void onHideCustomView()
		{
			((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
			this.mCustomView = null;
			getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
			setRequestedOrientation(this.mOriginalOrientation);
			// The callback is told only after the UI state is restored. The activity is then
			// relaunched with its own intent, with transitions set to 0 so no animation shows.
			this.mCustomViewCallback.onCustomViewHidden();
			this.mCustomViewCallback = null;
			FirstActivityNew.this.finish();
			FirstActivityNew.this.overridePendingTransition(0, 0);
			FirstActivityNew.this.startActivity(FirstActivityNew.this.getIntent());
			FirstActivityNew.this.overridePendingTransition(0, 0);
		}
		public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback)
		{
			// A second show request while a custom view is up hides the current one instead.
			// Because hiding restarts the activity, the new view is never shown.
			if (this.mCustomView != null)
			{
				onHideCustomView();
				return;
			}
			this.mCustomView = paramView;
			// Both values are captured before anything changes, so onHideCustomView restores the
			// pre-fullscreen state.
			this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
			this.mOriginalOrientation = getRequestedOrientation();
			this.mCustomViewCallback = paramCustomViewCallback;
			((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
			getWindow().getDecorView().setSystemUiVisibility(3846);
		}
	}
}
