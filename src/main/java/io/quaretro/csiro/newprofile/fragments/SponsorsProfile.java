/*
 * Shows a sponsor profile screen: a web form in an embedded AdvancedWebView, plus a native logo
 * image that the user can pick, crop and upload. onCreateView builds the form URL from stored
 * preferences and wires the save, pick and adjust buttons. It then calls callProfileApi, which
 * assigns the shared restApi field and fills sponsorId and the current logo. Picked images return
 * through onActivityResult and go either straight to android10 (Android 10 and later) or through
 * the UCrop cropper to showImage. Either path can end in callSendChatApi, which uploads the file
 * and hands the server path to updateValuesToServer through the imagePath field.
 */
package io.quaretro.csiro.newprofile.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.AddSponsorImageModel;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhihu.matisse.ui.Const;
import com.zipow.videobox.confapp.ConfMgr;

import im.delight.android.webview.AdvancedWebView;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatUtils;
import io.quaretro.csiro.newprofile.PathUtilsProfile;
import io.quaretro.csiro.newprofile.ProfileUrl;
import io.quaretro.csiro.newprofile.WebDialogProfile;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratButton;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

public class SponsorsProfile extends Fragment implements AdvancedWebView.Listener
{
	/**
	 * Request code for the Matisse picker; onActivityResult matches it to read the selected URIs
	 * or captured paths.
	 */
	private static final int REQUEST_CODE_CHOOSE = 23;
	/**
	 * Used only by startGallery; onActivityResult has no branch of its own for this code.
	 */
	private int PICK_IMAGE_REQUEST = 1;
	private ImageView profileImage;

	/**
	 * Holds the local path of a chosen file, then the server path parsed from the upload reply.
	 * updateValuesToServer reads it, and it is reset to empty afterwards.
	 */
	private String imagePath = "";
	/**
	 * Assigned in callProfileApi and updateValuesToServer. callSendChatApi uses it without
	 * assigning it, so it relies on callProfileApi having run first, which onCreateView ensures.
	 */
	RestApi restApi;
	private String appuserid;
	/**
	 * Hex theme colour from the "eventtheme" preference; while empty, the save button keeps its
	 * default tint.
	 */
	String color = "";
	private ScrollView scrollView;
	private ImageView plus_img;
	/**
	 * The only URL kept inside the web view; onPageStarted reloads it whenever any other URL
	 * starts loading.
	 */
	private String main_url;
	AdvancedWebView webView;
	private ProgressBar progressBar;
	ResourceItem resourceItem;
	/**
	 * Filled from the profile response; it stays empty until callProfileApi succeeds, and
	 * updateValuesToServer sends whatever it holds.
	 */
	String sponsorId = "";
	public static SponsorsProfile newInstance() {
		return new SponsorsProfile();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_sponsors_profile, container, false);
		RelativeLayout profile_layout = (RelativeLayout) v.findViewById(R.id.profile_layout);
		webView = v.findViewById(R.id.profile_sponsor_webview);
		progressBar = v.findViewById(R.id.loader_profile_sponsor);
		// The colour is only taken when the preference is non-empty, so Color.parseColor below is
		// never given an empty string.
		if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty())
		{
			color = PrefUtil.getString(getActivity(), "eventtheme");
			System.out.println("color--->"+color);
		}

		scrollView = (ScrollView) v.findViewById(R.id.sponsor_profile_scroll);
		// Hidden until the form finishes loading; onPageFinished reveals it and hides the progress
		// bar.
		scrollView.setVisibility(View.GONE);
		plus_img = v.findViewById(R.id.plus_img_sponser);
		appuserid = QuaretroApplication.APP_USER_ID;
		String token = PrefUtil.getString(getContext(), TalteTraApplication.KEYEVENTID);
		// The query carries the session token, user id and event id as plain concatenated values,
		// for example user 7 and event 12 give "...&user_id=7&event_id=12&device=ios".
		main_url = ProfileUrl.PROFILE_URL + "form.php?profile=sponsor&session_token=" + TalteTraApplication.SESSION_TOKEN + "&user_id=" + appuserid + "&event_id=" + token + "&device=ios";
		System.out.println("Sponsor url loaded");

		WebSettings webSettings = webView.getSettings();
		webSettings.setAppCacheEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy of the form when one exists, even a stale
		// one, and only goes to the network otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccess(true);
		// Registers this fragment for the AdvancedWebView.Listener callbacks implemented below.
		webView.setListener(getActivity(), this);
		// Hardware layer on KitKat and later, software rendering on older releases.
		if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		else {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.loadUrl(main_url);


		/*设置按钮的颜色*/
		Button savebutton = v.findViewById(R.id.save_button_sponsor);
		// Color.parseColor throws IllegalArgumentException for a malformed stored value such as
		// "red1".
		if (!color.isEmpty())
			savebutton.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

		savebutton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Saving is done by the page's own JavaScript function update_sponsor; the native
				// side only triggers it and scrolls back to the top.
				webView.loadUrl("javascript:update_sponsor()");
				scrollView.scrollTo(0, 0);
			}
		});
		profileImage = v.findViewById(R.id.profile_icon_sponsor);


		// Tapping the logo area and the reUpload button both go through loadGallery.
		profile_layout.setOnClickListener(new View.OnClickListener() {
		

			@Override
			public void onClick(View view) {
				loadGallery();

			}
		});

		MontserratButton reUpload = v.findViewById(R.id.reUpload);
		reUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadGallery();
			}
		});
		MontserratButton btn_adjust = v.findViewById(R.id.btn_adjust_sponsor);
		btn_adjust.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// RxPermissions emits a single true only when both storage and camera permissions
				// are granted, otherwise false.
				RxPermissions rxPermissions = new RxPermissions(getActivity()); // where this is an Activity or Fragment instance
				rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA)
						.subscribe(new Observer<Boolean>() {
							@Override
							public void onSubscribe(Disposable d) {

							}

							@Override
							public void onNext(Boolean aBoolean) {
								if (aBoolean) {
									// On Android 10 and later, a picker restricted to a fixed
									// package is opened with request code 45. Its result goes to
									// the 45 branch of onActivityResult, which skips cropping.
									if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
										Intent intent = new Intent();
										intent.setType("image/*");
										intent.setAction(Intent.ACTION_PICK);
										intent.setPackage("com.google.android.apps.photos");
										startActivityForResult(Intent.createChooser(intent, "Select picture using"), 45);
									}else{
										// Below Android 10 the image currently shown is
										// re-cropped. Its bitmap is saved to MediaStore to get a
										// source URI. Any exception, for example when the drawable
										// is missing or not a BitmapDrawable, shows the no-image
										// toast.
										try{
											Bitmap profile = ((BitmapDrawable)profileImage.getDrawable()).getBitmap();
											Uri sourceUri = getImageUri(getContext(), profile);
											System.out.println("profile--->"+sourceUri);
											// The crop output goes to a cache file named "IMG_"
											// plus the current milliseconds, with no extension.
											Uri destinationUri = Uri.fromFile(new File(getContext().getCacheDir(), "IMG_" + System.currentTimeMillis()));
											openCropActivity(sourceUri, destinationUri);
										}catch (Exception e){
											Toast.makeText(getContext(), getResources().getString(R.string.no_image_available), Toast.LENGTH_LONG).show();
										}

									}

								} else {
									// Oups permission denied
									Toast.makeText(getContext(), getResources().getString(R.string.permission_denied_text), Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void onError(Throwable e) {
								// Permission errors are only printed; nothing is shown to the
								// user.
								System.out.print(e);
							}

							@Override
							public void onComplete() {
								System.out.print("complete");
							}
						});
			}
		});
		// Runs after all views are bound, because its callback writes to profileImage and
		// plus_img.
		callProfileApi();
		return v;
	}


	/**
	 * Saves the bitmap through MediaStore.Images.Media.insertImage with a fixed title and parses
	 * the returned string into a content URI for UCrop.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}


	/**
	 * Keeps every navigation in the same view and, when a page finishes, hides the progress bar
	 * and shows the scroll view.
	 */
	public class WebViewClient extends android.webkit.WebViewClient
	{

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning true tells WebView the load was handled here, after the URL has been
			// loaded into the same view.
			view.loadUrl(url);
			System.out.println("url---->"+url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Only an exact string match with main_url counts as the form. Any other URL, even a redirect
	 * or a variant differing by a trailing slash, reloads the form and opens that URL in a
	 * WebDialogProfile dialog instead.
	 */
	@Override
	public void onPageStarted(String url, Bitmap favicon)
	{
		System.out.println("im working started");
		if (main_url.equals(url)){
			System.out.println("urll ====>equal url");
		} else{
			webView.loadUrl(main_url);
			System.out.println("urll ====>different---" + url);
			WebDialogProfile webDialogProfile = new WebDialogProfile();
			webDialogProfile.showDialog(getActivity(), url);
		}
	}

	@Override
	public void onPageFinished(String url)
	{
		// The form is only revealed once its page has finished loading.
		progressBar.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageError(int errorCode, String description, String failingUrl)
	{
		// Load errors are only logged; the form stays as it is.
		System.out.println("url---->"+failingUrl);
	}

	@Override
	public void onDownloadRequested(String url, String filename, String mimeType, long contentLength, String contentDisposition, String userAgent)
	{
		System.out.println("download---->"+mimeType);
	}

	@Override
	public void onExternalPageRequest(String url)
	{
		System.out.println("im working external");
	}

	/**
	 * Dispatches on request code: the Matisse picker (23), the UCrop result, the Android 10+
	 * picker (45, cancelled or OK). Every other result is forwarded to the web view so
	 * AdvancedWebView can complete flows it started, such as its file chooser.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK)
		{
			// A "type" extra of "gal" means images came from the gallery grid; any other value
			// reads the camera capture paths instead.
			final List<Uri> result = data.getParcelableArrayListExtra("extra_result_selection");
			String type = data.getStringExtra("type");

			if (type.equalsIgnoreCase("gal"))
			{
				List<String> selectedPhotos = new ArrayList<>();
				if (result != null)
				{
					for (int i = 0; i < result.size(); i++)
					{
						String path = PathUtils.getPath(getContext(), Uri.parse(data.getParcelableArrayListExtra("extra_result_selection").get(0).toString()));
						selectedPhotos.add(path);
					}
				}
				// Only the first selected photo is used, although loadGallery allows up to nine.
				imagePath = selectedPhotos.get(0);
			}
			else
			{
				List<Parcelable> Paths = data.getParcelableArrayListExtra("extra_result_selection_path");
				// Capture branch: the first captured file path becomes imagePath.
				imagePath = String.valueOf((Object) Paths.get(0));
			}

			Uri resultUri = null;
			try
			{
				resultUri = Uri.fromFile(new File(imagePath));
				// The extension comes from the file URI, e.g. "/x/photo.JPG" gives "JPG", which
				// matches case-insensitively. A ".jpeg" file is not in the list, so no crop is
				// started for it.
				String extension = MimeTypeMap.getFileExtensionFromUrl(resultUri.toString());
				System.out.println("Profile1Activity.onActivityResult" + extension);
				if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("bmp") || extension.equalsIgnoreCase("webp") || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif"))
				{
					Uri destinationUri = Uri.fromFile(new File(getContext().getCacheDir(), "IMG_" + System.currentTimeMillis()));
					// The plus overlay is hidden before cropping so it does not cover the new
					// logo.
					plus_img.setVisibility(View.GONE);
					openCropActivity(resultUri, destinationUri);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK)
		{
			System.out.println("soom sdk");
			// UCrop.getOutput returns the destination file URI given in openCropActivity;
			// showImage displays it and uploads it.
			Uri imageUri = UCrop.getOutput(data);
			showImage(imageUri);
		}
		else if (requestCode == 45 && resultCode == RESULT_CANCELED)
		{
			System.out.println("user denaied");
		}
		else if (requestCode == 45 && resultCode == RESULT_OK)
		{
			Uri contentURI = data.getData();

			String imagepath = new File(Objects.requireNonNull(contentURI.getPath())).getPath();
			String[] split = imagepath.split(":");
			String file = split.length > 1 ? split[1] : split[0];
			String st = "";

			try {
				// PathUtilsProfile turns the content URI into a file path for android10; a
				// URISyntaxException is only printed and nothing is uploaded.
				st = PathUtilsProfile.getPath(getContext(), contentURI);
				System.out.println("path---->"+st);
				android10(st);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}

		}
		else
		{
			// Lets AdvancedWebView consume results for its own pending file-chooser requests.
			webView.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Decodes the full file and shows it without cropping, then uploads it. If the file does not
	 * exist, nothing happens.
	 */
	private void android10(String path) {

		Bitmap bitmap;
		File car = new File(path);
		if (car.exists()) {
			bitmap = BitmapFactory.decodeFile(car.getAbsolutePath());
			profileImage.setImageBitmap(bitmap);
			callSendChatApi(path, QuaretroApplication.getEventData().getAppUser());
		}
	}

	/**
	 * Picasso shows the placeholder while loading and on error. The upload uses uri.getPath(),
	 * which is the cache file path because the crop destination is a file URI.
	 */
	private void showImage(Uri uri)
	{
		profileImage.setVisibility(View.VISIBLE);
		System.out.println("Profile1Activity.showImage uri ..." + uri);
		System.out.println("Profile1Activity.showImage uri ...////" + imagePath);
		Picasso.with(ConfMgr.getApplicationContext())
				.load(uri)
				.placeholder(R.drawable.placeholder)
				.error(R.drawable.placeholder)
				.into(profileImage);
		callSendChatApi(uri.getPath(), QuaretroApplication.getEventData().getAppUser());
	}


	/**
	 * callSendChatApi() --> Uploads the image file to the server and stores its path as the sponsor logo.
	 */
	public void callSendChatApi(String filepath, ResourceItem appUser)
	{
		// Nothing is sent while offline. The body is a RequestModel with one ImageModel holding
		// base64 content from ChatUtils.encodeImage1, named "quaretro/images/" plus the local file
		// name.
		if (Internet_Conectivity.isConnected())
		{
			File file = null;
			file = new File(filepath);

			ImageModel f = new ImageModel("file", true, new ChatUtils().encodeImage1(getContext(), file.getAbsolutePath()), "quaretro/images/" + file.getName());

			RequestModel<ImageModel> resource = new RequestModel<ImageModel>();
			resource.add(f);

			// Depends on restApi already having been assigned by callProfileApi.
			restApi.uploadfile(resource).enqueue(new Callback<ResponseBody>()
			{

				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
				{
					try
					{

						// Retrofit's body() is null for a non-2xx reply, so this throws and the
						// catch below swallows it.
						String jsonresult = response.body().string();

						// Only 201 is accepted. For
						// {"resource":[{"path":"quaretro/images/IMG_1"}]}, imagePath becomes
						// "quaretro/images/IMG_1" before the profile update.
						if (response.code() == 201)
						{
							ObjectMapper mapper = new ObjectMapper();
							mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
							JsonNode root = mapper.readTree(jsonresult);
							System.out.print("jhjhjhh===" + root);

							System.out.print("jhjhjhh===" + jsonresult);

							imagePath = ((ObjectNode) root).get("resource").get(0).get("path").asText();
							updateValuesToServer(appUser);

							// Safe to clear here because updateValuesToServer copies imagePath
							// into its model synchronously, before enqueueing.
							imagePath = "";
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}

				// Network failures are ignored; the shown image stays, but the sponsor record is
				// not updated.
				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t)
				{

				}
			});
		}

	}

	/**
	 * Builds one AddSponsorImageModel using the same uploaded path for the logo and the thumbnail.
	 * Integer.valueOf throws NumberFormatException if the "eventid" preference is not numeric; the
	 * exception reaches the caller's catch.
	 */
	private void updateValuesToServer(ResourceItem appUser)
	{
		AddSponsorImageModel addImageModel = new AddSponsorImageModel();
		addImageModel.setEventid(Integer.valueOf(PrefUtil.getString(getContext(), "eventid")));
		addImageModel.setSponsorid(sponsorId);
		addImageModel.setLogothumbimgpath(imagePath);
		addImageModel.setLogoimgpath(imagePath);
		System.out.println("hello---->working");

		String filter = "(eventid=" + 356 + ")&&(appuserid=" + QuaretroApplication.APP_USER_ID + ")";

		RequestModel<AddSponsorImageModel> resource = new RequestModel<AddSponsorImageModel>();
		resource.add(addImageModel);

		// Fetches the service again so this call does not depend on the field's earlier state.
		restApi = TalteTraAPI.getInstance().getService(RestApi.class);
		restApi.updateProfileImageUrlSponsor(resource).enqueue(new Callback<ResponseBody>()
		{
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
			{
				try
				{
					String result = response.body().string();
					System.out.println("error---->sponsor---->"+result);
					// A 200 reply is only logged; no UI change follows the update.
					if (response.code() == 200)
					{
						Log.v("ppp", result);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t)
			{

			}
		});
	}
	/**
	 * Asks for storage and camera permission first. On Android 10 and later it opens the same
	 * picker as the adjust button (code 45). Below that it opens Matisse with capture through the
	 * "<package>.provider" FileProvider, returning to REQUEST_CODE_CHOOSE.
	 */
	public void loadGallery() {

		RxPermissions rxPermissions = new RxPermissions(getActivity()); // where this is an Activity or Fragment instance
		rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA)
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Boolean aBoolean) {
						if (aBoolean) {
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
								Intent intent = new Intent();
								intent.setType("image/*");
								intent.setAction(Intent.ACTION_PICK);
								intent.setPackage("com.google.android.apps.photos");
								startActivityForResult(Intent.createChooser(intent, "Select picture using"), 45);
							}else{
								Matisse.from(SponsorsProfile.this)
										.choose(MimeType.ofImage())
										.countable(true)
										.capture(true)
										.captureStrategy(new CaptureStrategy(true, getActivity().getPackageName() + ".provider"))
										.maxSelectable(9)
										.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.d))
										.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
										.thumbnailScale(0.85f)
										.imageEngine(new GlideEngine())
										.setOnSelectedListener(new OnSelectedListener() {
											@Override
											public void onSelected(
													@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
											}
										})
										.originalEnable(true)
										.maxOriginalSize(10)
										.setOnCheckedListener(new OnCheckedListener() {
											@Override
											public void onCheck(boolean isChecked) {
												Log.e("isChecked", "onCheck: isChecked=" + isChecked);
											}
										})
										.forResult(REQUEST_CODE_CHOOSE);

							}

						} else {
							// Oups permission denied
							Toast.makeText(getContext(), getResources().getString(R.string.permission_denied_text), Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onError(Throwable e) {
						System.out.print(e);
					}

					@Override
					public void onComplete() {
						System.out.print("complete");
					}
				});


	}

	/**
	 * Loads the profile with a filter such as "(appuserid=42)" when appuserid is 42. The first
	 * resource is parsed into resourceItem, and interests are attached when their keys are
	 * present.
	 */
	public void callProfileApi()
	{
		System.out.println("ProfileFragment1.callProfileApi" + appuserid);
		restApi = TalteTraAPI.getInstance().getService(RestApi.class);
		String filter = "(appuserid=" + appuserid + ")";
		restApi.profileDetails(filter).enqueue(new Callback<ResponseBody>()
		{

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
			{
				try
				{
					String jsonresult = response.body().string();
					System.out.println("response---->"+jsonresult);
					ObjectMapper mapper = new ObjectMapper();
					// ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT lets an empty JSON array bind to a null
					// object instead of failing.
					mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
					JsonNode root = mapper.readTree(jsonresult);
					System.out.println(root.toString());
					resourceItem = mapper.readValue(root.get("resource").get(0).toString(), ResourceItem.class);
					if (root.get("resource").get(0).has("interests_by_userinterests"))
					{
						Interests usernewInterest = mapper.readValue(root.get("resource").get(0).get("interests_by_userinterests").toString(), Interests.class);
						resourceItem.setInterests(usernewInterest);
					}
					if (root.get("resource").get(0).has("userinterests_by_appuserid"))
					{
						UserInterestsList interestsList = mapper.readValue(root.get("resource").get(0).get("userinterests_by_appuserid").toString(), UserInterestsList.class);
						resourceItem.setUserInterestsList(interestsList);

					}


					// A second org.json pass reads sponsor_by_sponsoridfk from every resource
					// entry, so with several entries the last one sets the logo and sponsorId. A
					// missing key throws JSONException, which is caught and leaves sponsorId
					// empty.
					JSONObject jsonObject22 = new JSONObject(jsonresult);
					JSONArray userArray11 = jsonObject22.getJSONArray("resource");
					System.out.println("usercatorgry----->" + userArray11);
					for (int j = 0; j < userArray11.length(); j++)
					{
						JSONObject userObj11 = userArray11.getJSONObject(j);
						JSONObject sponsor = userObj11.getJSONObject("sponsor_by_sponsoridfk");
						System.out.println("user array --->" + sponsor);
						String imageUrl = sponsor.getString("logoimgpath");

						// The logo URL is INSTANCE_URL + "files/" + logoimgpath + "?api_key=" +
						// API_KEY; add_camera shows while loading and on error.
						Picasso.with(getActivity())
								.load(TalteTraApplication.INSTANCE_URL + "files/" + imageUrl + "?api_key=" + TalteTraApplication.API_KEY)
								.placeholder(R.drawable.add_camera)
								.error(R.drawable.add_camera)
								.into(profileImage);

						System.out.println("full image url---->" + imageUrl);
						sponsorId = sponsor.getString("sponsorid");
						// The plus overlay is hidden once an existing sponsor logo is known.
						plus_img.setVisibility(View.GONE);

					}

					System.out.println("usercatorgry----->" + resourceItem.getUsercategory());

					System.out.println("ProfileFragment1.onResponse>>>>" + QuaretroApplication.getEventData().getAppUser().getUserInterestsList().size());

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t)
			{

			}
		});
	}

	/**
	 * Opens the system image picker with PICK_IMAGE_REQUEST, but only when some activity can
	 * handle the intent.
	 */
	private void startGallery()
	{
		Intent cameraIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		cameraIntent.setType("image/*");
		if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null)
		{
			startActivityForResult(cameraIntent, PICK_IMAGE_REQUEST);
		}
	}

	/**
	 * Opens the file through the content resolver, decodes it and returns it as base64 JPEG text
	 * via encodedImage1.
	 */
	public String encodeImage1(String path)
	{
		Uri imageUri = Uri.fromFile(new File(path));
		InputStream imageStream = null;
		try
		{
			imageStream = getContext().getContentResolver().openInputStream(imageUri);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		Bitmap bmp = BitmapFactory.decodeStream(imageStream);
		return encodedImage1(bmp);
	}

	private String encodedImage1(Bitmap bitmap)
	{
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// Quality 70 trades size for detail; any source format is re-encoded as JPEG.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
		byte[] bytes = byteArrayOutputStream.toByteArray();
		// Base64.DEFAULT inserts a line break every 76 output characters.
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	/**
	 * openCropActivity() --> used to set the cropping settings.
	 * @param sourceUri()       --> Source image path.
	 * @param destinationUri()  --> Destination image path.
	 */
	private void openCropActivity(Uri sourceUri, Uri destinationUri)
	{
		// Crops to a square, scaled to fit 320x480, so a 1000x1000 crop becomes 320x320. The grid
		// and bottom controls are hidden, output is JPEG, and the result returns to this
		// fragment's onActivityResult under UCrop.REQUEST_CROP.
		UCrop.Options options = new UCrop.Options();
		options.setShowCropGrid(false);
		options.setHideBottomControls(true);
		options.setCompressionFormat(Bitmap.CompressFormat.JPEG);//JPEG,PNG, WEBP
		options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
		options.setToolbarColor(Color.parseColor(Const.MATISSE_COLOR));
		UCrop.of(sourceUri, destinationUri)
				.withMaxResultSize(320, 480)
				.withAspectRatio(1.0f, 1.0f)
				.withOptions(options)
				.start(getContext(), this);
	}
}
