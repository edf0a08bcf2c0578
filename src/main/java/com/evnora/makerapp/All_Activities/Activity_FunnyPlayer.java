/*
 * The activity plays one video per vertical page from a list chosen in onCreate: the favorites
 * list when the "islikevideo" extra is present, otherwise the funny feed items. The videos field
 * refers to FeedManager's static list itself, so the adapter's count and bindings follow that
 * shared list. Page events go to FunnyPagerListener. bindPlayerViews reads the page at child 0,
 * starts its video and reattaches every action button listener. Save and share actions go through
 * downloadVideo, which starts a DownloadTask. The task sets downloadedFile, and onPostExecute and
 * shareToApp then read it.
 */
package com.evnora.makerapp.All_Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.evnora.makerapp.Common_Ads.Live_BaseApplication;
import com.evnora.makerapp.CustomView.viewpager.ViewPagerLayoutManager;
import com.evnora.makerapp.R;

import app.ads.AdBannerHolder;
import app.feed.FeedItem;
import app.feed.FeedManager;
import app.handler.FunnyMediaScanListener;
import app.handler.FunnyPagerListener;
import app.handler.FunnyPreparedListener;
import app.handler.FunnyShuffleAltListener;
import app.handler.FunnyShuffleListener;
import app.handler.FunnyVideoInfoListener;
import app.handler.LikeToggleListener;
import app.handler.SaveFunnyListener;
import app.handler.ShareDefaultListener;
import app.handler.ShareFacebookListener;
import app.handler.ShareInstagramListener;
import app.handler.ShareWhatsAppListener;
import app.handler.VideoPlayPauseListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Vertical, one-page-at-a-time player over either the favorites list or the funny feed items, with
 * like, save and share actions for the current video.
 */
public class Activity_FunnyPlayer extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ViewPagerLayoutManager layoutManager;
    public VideoAdapter adapter;
    public RelativeLayout progressLayout;

    /**
     * onCreate replaces this empty list with one of FeedManager's static lists.
     */
    public ArrayList<FeedItem> videos = new ArrayList<FeedItem>();

    public Live_BaseApplication app;
    public Intent intent;
    public Activity activity;
    public ImageView shareButton, downloadButton, whatsappButton, facebookButton, instagramButton, likeButton, trendButton, popularButton;

    public int index = 0;
    /**
     * DownloadTask assigns this before copying any bytes. shareToApp calls getAbsolutePath on it,
     * so a download must have started first.
     */
    public File downloadedFile;

    /**
     * bindPlayerViews points this at the shown page's video view; onPause and onResume use it.
     */
    public VideoView videoView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);

        // The cast holds only when the app's Application class is Live_BaseApplication. app
        // supplies launchActivity, handleBackPress and showAd.
        app = (Live_BaseApplication) getApplicationContext();

        new AdBannerHolder(this, findViewById(R.id.banner_ads)).loadAd();

        activity = this;

        ImageView likevideo = findViewById(R.id.btn_likevideo);
        final LinearLayout bottomLayout = findViewById(R.id.Llbottom);

        likeButton = findViewById(R.id.img_like);
        trendButton = findViewById(R.id.trend);
        popularButton = findViewById(R.id.popular);


        intent = getIntent();
        // Only the presence of the extra is tested; its value is ignored, and the like button
        // below sends an empty string. Favorites mode hides both like controls and the bottom bar.
        if (intent.hasExtra("islikevideo")) {
            videos = FeedManager.favorites;

            likevideo.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            videos = FeedManager.funnyItems;
        }

        likevideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new favorites-mode instance opens only when there is at least one favorite;
                // otherwise the user sees a toast.
                if (FeedManager.favorites.size()>0) {
                    Intent mainactivity = new Intent(Activity_FunnyPlayer.this, Activity_FunnyPlayer.class);
                    mainactivity.putExtra("islikevideo", "");
                    app.launchActivity(mainactivity, Activity_FunnyPlayer.this);
                }else {
                    Toast.makeText(Activity_FunnyPlayer.this, "No Videos found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        FeedManager.requestPermissions(activity);

        recyclerView = findViewById(R.id.recycler);

        // The vertical ViewPagerLayoutManager sends page events to the onViewPagerListener
        // assigned below.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        adapter = new VideoAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        progressLayout = findViewById(R.id.progress);

        shareButton = findViewById(R.id.img_Share);
        downloadButton = findViewById(R.id.img_Download);
        whatsappButton = findViewById(R.id.img_Whatsapp);
        facebookButton = findViewById(R.id.img_Facebook);
        instagramButton = findViewById(R.id.img_Instagram);

        likeButton.setOnClickListener(new LikeToggleListener(this));
        trendButton.setOnClickListener(new FunnyShuffleListener(this));
        popularButton.setOnClickListener(new FunnyShuffleAltListener(this));

        // The listener is assigned before the initial scroll, so it is already in place when the
        // start page is set.
        layoutManager.onViewPagerListener = new FunnyPagerListener(this);
        try {
            // The start page comes from the "position" extra, which defaults to 0. Any exception
            // is printed, and the list stays where it is.
            recyclerView.scrollToPosition(getIntent().getIntExtra("position", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each page shows one entry of videos, and getItemCount reads that list's size each time it is
     * called.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
        /**
         * Binding sets the URI on the holder's own video view, which may have shown another item.
         */
        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            // Glide ties the thumbnail load to the activity and puts the image into the holder's
            // own view.
            Glide.with(activity).load(videos.get(position).thumbnailUrl).into(holder.thumbnail);
            holder.videoView.setVideoURI(Uri.parse(videos.get(position).contentUrl));

        }

        @Override
        public VideoHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            return new VideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_pager, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        public class VideoHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public ImageView playButton;
            public RelativeLayout rootView;
            public VideoView videoView;

            public VideoHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.img_thumb);
                videoView = view.findViewById(R.id.video_view);
                playButton = view.findViewById(R.id.img_play);
                rootView = view.findViewById(R.id.root_view);
            }
        }
    }

    /**
     * The SEND intent carries downloadedFile as a content URI from the FileProvider whose
     * authority is the package name plus ".provider", plus text pointing to this app's store page.
     * getPackageInfo throws NameNotFoundException when packageName is not installed. In that case
     * no intent starts and a toast names appName.
     */
    public void shareToApp(String packageName, final String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", new File(downloadedFile.getAbsolutePath()));
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/mp4");

        PackageManager pm = activity.getPackageManager();
        boolean appInstalled;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }

        if (appInstalled) {
            // setPackage limits the chooser to targets inside that one app.
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The application object handles back navigation, which may differ from a plain finish.
        app.handleBackPress(this);
    }

    /**
     * videoView stays null until the first page shows; the exception is swallowed so an early
     * pause doesn't crash.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            videoView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The overlay is shown before start(), so it becomes visible even when videoView is
            // still null and start() falls into the catch.
            progressLayout.setVisibility(View.VISIBLE);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * action becomes DownloadTask.mode as text: "0" saves and shows an ad, and "1" shares. With
     * mode "1", an empty packageName opens the general chooser and any other value goes to
     * shareToApp. The four strings are passed in the order url, mode, package, app name.
     */
    public void downloadVideo(String url, int action, String packageName, String appName) {
        FeedManager.getInstance().showProgressDialog(this);
        // AsyncTask runs doInBackground on a worker thread, then runs onProgressUpdate and
        // onPostExecute on the main thread.
        new DownloadTask().execute(url, String.valueOf(action), packageName, appName);
    }

    public void bindPlayerViews() {
        // Child 0 is taken as the current page, which matches a pager that lays out one page. With
        // no children, getChildAt returns null and the findViewById below throws.
        View view = recyclerView.getChildAt(0);
        videoView = view.findViewById(R.id.video_view);
        ImageView playBtn = view.findViewById(R.id.img_play);
        ImageView thumbnail = view.findViewById(R.id.img_thumb);
        // The one-element array lets FunnyVideoInfoListener share a MediaPlayer holder; this
        // method leaves the slot null.
        final MediaPlayer[] mp = new MediaPlayer[1];

        videoView.start();
        videoView.setOnPreparedListener(new FunnyPreparedListener(this));
        videoView.setOnInfoListener(new FunnyVideoInfoListener(this, mp, thumbnail));
        playBtn.setOnClickListener(new VideoPlayPauseListener(this, videoView, playBtn));
        // The shared action buttons get fresh listeners on every call, and each listener is built
        // from the activity rather than from the page.
        downloadButton.setOnClickListener(new SaveFunnyListener(this));
        shareButton.setOnClickListener(new ShareDefaultListener(this));
        whatsappButton.setOnClickListener(new ShareWhatsAppListener(this));
        facebookButton.setOnClickListener(new ShareFacebookListener(this));
        instagramButton.setOnClickListener(new ShareInstagramListener(this));
    }

    /**
     * The task's parameters are url, mode, package and app name, and its progress values are
     * percent strings. The result is null on success or the exception text on failure.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {
        public String mode, packageName, appName;

        @Override
        public String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                // The arguments are copied into fields so onPostExecute can read them later on the
                // main thread.
                mode = f_url[1];
                packageName = f_url[2];
                appName = f_url[3];
                // This connection is used only for its content length. The bytes are read from a
                // second stream that url.openStream() opens.
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = connection.getContentLength();
                // The file name follows yyyyMMdd_HHmmss in the default time zone, so two downloads
                // in the same second share one name.
                String date_taken = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                // download the file
                InputStream input = new BufferedInputStream(url.openStream());

                // Output stream
                File directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Funny video" + File.separator);
                // If the folder can't be created, opening the FileOutputStream fails and the outer
                // catch returns its text.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // The file is named before writing starts, so after a failure it points at a
                // missing or partial file. onPostExecute returns early in that case.
                downloadedFile = new File(directory, date_taken + ".mp4");
                // closing streams when the copy ends or fails
                try (input; OutputStream output = new FileOutputStream(downloadedFile)) {
                    // Each read can return fewer than 1024 bytes, so count limits each write and
                    // the running total.
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        // Percent is total bytes times 100 divided by the content length; for
                        // example, 51200 of 204800 bytes gives 25. No length (-1) publishes none.
                        total += count;

                        // Publishing the progress....
                        if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();
                }

            } catch (Exception e) {
                // Any failure ends here, including a bad URL, fewer than four arguments or an I/O
                // error. onPostExecute treats the returned text only as a non-null failure flag.
                return e.toString();
            }
            // Returns null on success; onPostExecute then works from downloadedFile.
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // The string always comes from an int, so parsing it succeeds; 25 is shown as "25 %".
            FeedManager.getInstance().downloadText.setText(String.valueOf(Integer.parseInt(progress[0])) + " %");
        }

        @Override
        public void onPostExecute(String error) {
            super.onPostExecute(error);

            // The dialog closes on both outcomes before the error check.
            FeedManager.getInstance().dismissDialog();
            if (error != null) {
                Toast.makeText(Activity_FunnyPlayer.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The scan adds the new file to the media index, and FunnyMediaScanListener
                // receives this task.
                MediaScannerConnection.scanFile(activity, new String[]{downloadedFile.getAbsolutePath()}, null, new FunnyMediaScanListener(this));
                // A mode other than "0" or "1" gets only the scan.
                if (mode.equals("0")) {
                    app.showAd(Activity_FunnyPlayer.this);
                    Toast.makeText(Activity_FunnyPlayer.this, "Image save at:" + downloadedFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } else if (mode.equals("1")) {
                    // An empty packageName opens the general chooser with the same stream and text
                    // that shareToApp builds. A named package goes through shareToApp's install
                    // check instead.
                    if (packageName.equals("")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/mp4");
                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, getPackageName() + ".provider", new File(downloadedFile.getAbsolutePath())));
                        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(share, "Share Video"));
                    } else {
                        shareToApp(packageName, appName);
                    }
                }
            } catch (Exception e) {
                // Failures while scanning, showing the ad or sharing are only printed, and no
                // toast tells the user.
                e.printStackTrace();
            }
        }
    }
}
