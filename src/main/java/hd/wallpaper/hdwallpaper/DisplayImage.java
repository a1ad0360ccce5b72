/*
 * Shows a full-screen, swipeable pager of image URLs passed in the launching intent, each loaded
 * by Glide into a zoomable PhotoView. The shared field position tracks the visible page: onCreate
 * sets it from the intent, onPageSelected updates it, and the set and download buttons read it.
 * Download hands the URL to DownloadManager and opens the downloads list. Set runs
 * SetWallpaperTask, which shows a dialog, fetches and scales the image off the UI thread, then
 * applies it through WallpaperManager. Tapping an image slides the bottom buttons out of or back
 * into view.
 */
package hd.wallpaper.hdwallpaper;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import hd.wallpaper.hdwallpaper.helper.AdHelper;
import hd.wallpaper.hdwallpaper.helper.CustomViewPager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DisplayImage extends AppCompatActivity  {

	ImagePagerAdapter adapter;
	List<String> imageUrls;
	CustomViewPager pager;
	/**
	 * Index into imageUrls of the page now shown.
	 */
	int position;
	Button setButton, downloadButton;
	DisplayMetrics metrics;
	int screenWidth, screenHeight;

	LinearLayout bottomButtons;
	/**
	 * True while the bottom buttons are slid off-screen; kept on the activity, so it persists
	 * across pages.
	 */
	private boolean barsHidden = false;

	private void setPagerPosition(int position) {
		// Passing false jumps to the page with no scroll animation.
		pager.setCurrentItem(position, false);
	}

	public void downloadImage(String fileUrl) {
		try {
			// Seconds since the epoch, used for both the download title and the file name.
			final String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();

			File folder = new File(Environment.getExternalStorageDirectory() + "/nucleusHDWallpaper");
			if (!folder.exists()) {
				folder.mkdirs();
			}

			DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

			Uri downloadUri = Uri.parse(fileUrl);
			DownloadManager.Request request = new DownloadManager.Request(downloadUri);

			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
					.setAllowedOverRoaming(false).setTitle("nucleus_hd_" + timestamp)
					.setDescription("Something useful. No, really.")
					// From API 29 the directory must be a standard one, so the folder goes under Pictures.
					.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "NucleusHDWallpaper/" + timestamp + ".jpg");

			// Enqueueing returns at once; the system service performs the transfer in the
			// background.
			mgr.enqueue(request);
			// Opening the downloads screen has its own try, so a failure there is logged after the
			// request has already been queued.
			try {
				Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
				startActivity(intent);
			}catch (Exception e){
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_image);
		// Status bar colouring needs API 21; the translucent flag is cleared and the
		// bar-background flag added so the colour is actually drawn.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.darkgray));
		}

		// Requires the intent to carry a "BUNDLE" extra with an "imagesList" string list and a
		// "position" int.
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		imageUrls = bundle.getStringArrayList("imagesList");
		position = bundle.getInt("position");
		adapter = new ImagePagerAdapter(this, imageUrls);
		pager = findViewById(R.id.pager);
		pager.setAdapter(adapter);
		setPagerPosition(position);

		setButton = findViewById(R.id.btnSet);
		downloadButton = findViewById(R.id.btnDownload);
		bottomButtons = findViewById(R.id.bottom_btns);

		setButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new SetWallpaperTask().execute(imageUrls.get(position));
			}
		});

		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				downloadImage(imageUrls.get(position));
			}

		});

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int i) {

			}

			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				position = i;

				// Every fifth page position
				if (i % 5 == 0) {
					// Pages 0, 5, 10 and so on qualify: landing on page 5 (5 % 5 == 0) calls this,
					// page 6 does not.
					AdHelper.maybeShowInterstitial();
				}
			}
		});
	}

	public class ImagePagerAdapter extends PagerAdapter {
		Context context;
		List<String> images;
		LayoutInflater inflater;

		ImagePagerAdapter(Context context,List<String> images) {
			this.context = context;
			this.inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.images = images;
		}

		@Override
		public int getCount() {
			// One page per URL.
			return images.size();
		}

		/**
		 * Each page is inflated, added to the container and returned. isViewFromObject relies on the
		 * returned object being that same view.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Inflated without attaching, since the view is added to the container explicitly
			// below.
			View layout = inflater.inflate(
					R.layout.fullscreen_pager, container, false);

			PhotoView imageView = layout.findViewById(R.id.imageView);

			RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.placeholder);

			// Glide loads asynchronously and shows the placeholder drawable until the image
			// arrives.
			Glide.with(context).load(images.get(position))
					.apply(requestOptions).into(imageView);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					toggleBars();
				}
			});

			container.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Assumes the root of fullscreen_pager is a LinearLayout; any other root type throws
			// here.
			container.removeView((LinearLayout) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		void toggleBars() {
			if (barsHidden) {
				showBottomBar();
			}
			else {
				hideBottomBar();
			}
			// The flag is flipped after the animation starts, so each tap alternates hide and
			// show.
			barsHidden = !barsHidden;
		}

		void hideBottomBar() {
			// Slides the bar down by its own height over 200 ms, e.g. a 120 px bar ends 120 px
			// lower; fillAfter keeps it there, though its visibility is unchanged.
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, bottomButtons.getHeight());
			anim.setDuration(200);
			anim.setFillAfter(true);
			bottomButtons.startAnimation(anim);
		}

		void showBottomBar() {
			// Made visible before sliding back up from its own height to its resting place.
			bottomButtons.setVisibility(View.VISIBLE);

			TranslateAnimation anim = new TranslateAnimation(0, 0, bottomButtons.getHeight(), 0);
			anim.setDuration(200);
			anim.setFillAfter(true);
			bottomButtons.startAnimation(anim);
		}
	}

	@SuppressLint("StaticFieldLeak")
	private class SetWallpaperTask extends AsyncTask<String, Void, Void> {
		/**
		 * Built when the task is constructed on the UI thread, so onPreExecute can show it.
		 */
		private final ProgressDialog	progressDialog = new ProgressDialog(DisplayImage.this);
		private Bitmap					bitmap;
		private ImageView imageView;

		@Override
		protected Void doInBackground(String... strings) {
			try {
				// An interrupt here returns with no bitmap, and onPostExecute then reports the error
				// and dismisses the dialog.
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				return null;
			}
			try {
				// Uses the pager position current when the task runs.
				//get image url position
				String url = imageUrls.get(position);

				// If the response is not a decodable image, decodeStream returns null,
				// createScaledBitmap then throws, and the catch leaves bitmap null so
				// onPostExecute reports the error.
				URL bitmapurl = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) bitmapurl.openConnection();
				InputStream input = connection.getInputStream();
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
				connection.disconnect();

				// Screen size is stored in the activity fields so onPostExecute can pass the same
				// values to suggestDesiredDimensions.
				metrics = new	DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				screenWidth = metrics.widthPixels;
				screenHeight = metrics.heightPixels;

				// Stretches to exactly the screen size without keeping the aspect ratio, e.g. a
				// 1920×1080 image becomes 1080×2340 on such a screen.
				bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, false);

			} catch (Exception ignored) {
			}
			// The outcome is carried by the bitmap field, not the return value.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(bitmap!=null) {
				imageView = new ImageView(getApplicationContext());
				imageView.setImageBitmap(bitmap);
				// Reads back the bitmap held by the ImageView's drawable before handing it to
				// WallpaperManager.
				Bitmap map = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
				try {
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
					wallpaperManager.setBitmap(map);
					wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
					// The interstitial is shown only after the wallpaper was set without an
					// exception.
					AdHelper.showInterstitial();
					Toast.makeText(DisplayImage.this, "Wallpaper Updated Successfully", Toast.LENGTH_SHORT).show();

				} catch (Exception ex) {
					Toast.makeText(DisplayImage.this,"Error setting Wallpaper",Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(DisplayImage.this,"Error setting Wallpaper",Toast.LENGTH_SHORT).show();
			}
			// Dismissing only while showing and while the activity is not finishing avoids
			// touching a dialog whose window is going away.
			if (progressDialog.isShowing() && !DisplayImage.this.isFinishing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			// Not cancellable, so the dialog stays up until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Applying Wallpaper.Please Wait...");
			progressDialog.show();
		}
	}

}
