/*
 * Plays a vertically paged list of short videos, one page per feed item, and lets the user save or
 * share the clip on screen. The list is either the favorites or the loaded feed, chosen once in
 * onCreate by whether the islikevideo extra is present, and the adapter reads it live, asking
 * FeedManager for another batch when the last page binds. Page events go to PagerChangeListener,
 * and setupVideoControls binds the videoView field and the shared action buttons to the first
 * attached page. Saving and sharing both run through downloadVideo, whose task writes videoFile
 * before shareVideo or the system chooser reads it.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.evnora.makerapp.Common_Ads.Live_BaseApplication;
import com.evnora.makerapp.CustomView.viewpager.ViewPagerLayoutManager;
import com.evnora.makerapp.R;

import app.ads.AdBannerHolder;
import app.feed.FeedItem;
import app.feed.FeedManager;
import app.handler.LikeClickListener;
import app.handler.PagerChangeListener;
import app.handler.PlayPauseClickListener;
import app.handler.ShortFacebookListener;
import app.handler.ShortInstagramListener;
import app.handler.ShortMediaScanListener;
import app.handler.ShortPlayerCallback;
import app.handler.ShortSaveListener;
import app.handler.ShortShareDefaultListener;
import app.handler.ShortWhatsAppListener;
import app.handler.ShuffleClickListener;
import app.handler.ShuffleRefreshListener;
import app.handler.VideoInfoListener;
import app.handler.VideoPreparedListener;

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

public class Activity_ShortPlayer extends AppCompatActivity {
    // VideoPlayer Controls
    public ArrayList<FeedItem> videos = new ArrayList<>();
    /**
     * Page to open first, read from the position extra in onCreate and 0 when that extra is
     * absent.
     */
    public int position = 0;

    public Activity activity;
    public RecyclerView recyclerView;
    public ViewPagerLayoutManager layoutManager;
    public VideoPagerAdapter adapter;

    public RelativeLayout progressLayout;

    public VideoView videoView;
    /**
     * Null until DownloadVideoTask creates the output file; shareVideo and onPostExecute both read
     * it, so they only make sense after a download has begun.
     */
    public File videoFile;
    public ImageView downloadButton;
    public ImageView shareButton;
    public ImageView whatsappButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView likeButton;
    public ImageView trendButton;
    public ImageView popularButton;
    public Intent intent;
    public Live_BaseApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        // The application object must be a Live_BaseApplication, or this cast throws
        // ClassCastException before any view is set up.
        app = (Live_BaseApplication) getApplicationContext();
        AdBannerHolder adBannerHolder = new AdBannerHolder(this, findViewById(R.id.banner_ads));
        adBannerHolder.loadAd();

        activity = this;
        ImageView btn_likevideo = findViewById(R.id.btn_likevideo);
        LinearLayout bottomLayout = findViewById(R.id.Llbottom);
        likeButton = findViewById(R.id.img_like);
        trendButton = findViewById(R.id.trend);
        popularButton = findViewById(R.id.popular);
        intent = getIntent();
        // Only the presence of the extra is checked, never its value; in favorites mode the like
        // buttons and the bottom bar are hidden.
        if (intent.hasExtra("islikevideo")) {
            // Assigns the very list object FeedManager holds, not a copy, so items FeedManager
            // adds to that list in place reach the pager.
            videos = FeedManager.favorites;
            btn_likevideo.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            videos = FeedManager.loadedFeeds;
        }
        // Opens a second instance of this screen in favorites mode, or shows a toast when the
        // favorites list is empty.
        btn_likevideo.setOnClickListener(view -> {
            if (FeedManager.favorites.size() > 0) {
                Intent intent = new Intent(Activity_ShortPlayer.this, Activity_ShortPlayer.class);
                intent.putExtra("islikevideo", "");
                app.launchActivity(intent,Activity_ShortPlayer.this);
            } else {
                Toast.makeText(Activity_ShortPlayer.this, "No Videos found", Toast.LENGTH_SHORT).show();
            }
        });

        FeedManager.requestPermissions(activity);

        recyclerView = findViewById(R.id.recycler);

        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        adapter = new VideoPagerAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        progressLayout=findViewById(R.id.progress);
        shareButton=findViewById(R.id.img_Share);
        downloadButton=findViewById(R.id.img_Download);
        whatsappButton=findViewById(R.id.img_Whatsapp);
        facebookButton=findViewById(R.id.img_Facebook);
        instagramButton=findViewById(R.id.img_Instagram);
        likeButton.setOnClickListener(new LikeClickListener(this));

        trendButton.setOnClickListener(new ShuffleClickListener(this));
        popularButton.setOnClickListener(new ShuffleRefreshListener(this));

        // Page change events from the layout manager go to PagerChangeListener, which gets this
        // activity.
        layoutManager.onViewPagerListener = new PagerChangeListener(this);
        try {
            // scrollToPosition only records the target page; the next layout pass applies it.
            position = getIntent().getIntExtra("position", 0);
            recyclerView.scrollToPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares videoFile to one named app through this app's FileProvider authority, the package
     * name plus .provider, with a store link as text. getPackageInfo throwing
     * NameNotFoundException is the test for whether that app is installed; when it is missing the
     * user sees a toast naming appName and no chooser opens.
     */
    public void shareVideo(String packageName, String appName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri contentUri = FileProvider.getUriForFile(activity, getPackageName() +
                ".provider", new File(videoFile.getAbsolutePath()));
        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        share.setType("video/mp4");
        boolean installed = false;
        try {
            PackageManager packageManager = activity.getPackageManager();
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            // setPackage limits the chooser to that single app's share targets.
            share.setPackage(packageName);
            startActivity(Intent.createChooser(share, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the application object.
        app.handleBackPress(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        // videoView is null until the first page shows, so the exception is caught and
        // logged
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
            // The overlay is shown before start, so it is left visible when videoView is still
            // null and start throws.
            progressLayout.setVisibility(View.VISIBLE);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * arguments are positional: url, mode, packageName, appName; an exception in doInBackground
     * becomes its result, and onPostExecute then reports the failure instead of saving or sharing
     */
    public class DownloadVideoTask extends AsyncTask<String, String, String> {
        /**
         * Kept as fields because doInBackground fills them on the worker thread and onPostExecute
         * reads them later on the main thread.
         */
        public String mode;
        public String appName;
        public String packageName;

        @Override
        public String doInBackground(String... strings) {
            try {
                URL u = new URL(strings[0]);
                mode = strings[1];
                packageName = strings[2];
                appName = strings[3];
                // This connection is only used for the content length; the bytes are read through
                // a second stream opened by u.openStream().
                URLConnection conection = u.openConnection();
                conection.connect();

                // -1 when the server sends no length, and then no percentage is published
                int lenghtOfFile = conection.getContentLength();

                // File names come from the local time to the second, so they are unique only per
                // second.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                InputStream input = new BufferedInputStream(u.openStream());

                // Files go into a Funny video folder at the root of external storage; mkdirs
                // returns false without throwing when the folder exists, and its result is
                // ignored.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Funny video" + File.separator);
                file.mkdirs();
                videoFile = new File(file, timeStamp + ".mp4");
                // both streams are closed when the copy ends or fails
                try (input; OutputStream output = new FileOutputStream(videoFile)) {
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Worked example: with 2,048,000 bytes expected and 1,024,000 read,
                        // 102,400,000 / 2,048,000 publishes 50; total is a long, so the multiply
                        // does not overflow, and the division rounds down.
                        if (lenghtOfFile > 0) publishProgress("" + (int) (total * 100 / lenghtOfFile));
                        output.write(data, 0, count);
                    }

                    output.flush();
                }
            } catch (Exception e) {
                // The exception text becomes the result, so a null result means the copy finished.
                return e.toString();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] is the whole percent string published above; parsing and reformatting
            // gives back the same number, followed by a percent sign, in the dialog opened by
            // downloadVideo.
            FeedManager.getInstance().downloadText.setText(String.valueOf(Integer.parseInt(values[0])) + " %");
        }

        @Override
        public void onPostExecute(String error) {
            super.onPostExecute(error);
            // Closes the dialog whether the download worked or failed.
            FeedManager.getInstance().dismissDialog();
            if (error != null) {
                Toast.makeText(Activity_ShortPlayer.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Asks the media scanner to add the new file to the media store;
                // ShortMediaScanListener gets this task.
                MediaScannerConnection.scanFile(activity,
                        new String[]{videoFile.getAbsolutePath()}, null, new ShortMediaScanListener(this));
                // Mode 0 only saves and then shows an ad; mode 1 shares, to the system chooser
                // when packageName is empty and through shareVideo otherwise; any other mode only
                // scans.
                if (mode.equals("0")) {
                    Toast.makeText(Activity_ShortPlayer.this, "Image save at:" + videoFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    app.showAd(Activity_ShortPlayer.this);
                } else if (mode.equals("1")) {
                    if (packageName.equals("")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/mp4");
                        Uri contentUri = FileProvider.getUriForFile(activity,
                                getPackageName() + ".provider", new File(videoFile.getAbsolutePath()));
                        share.putExtra(Intent.EXTRA_STREAM, contentUri);
                        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(share, "Share Video"));
                    } else {
                        shareVideo(packageName, appName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Shows the progress dialog first because the task's progress and completion steps both use
     * it, then passes mode as text, so mode 1 becomes "1".
     */
    public void downloadVideo(String url, int mode, String packageName, String appName) {
        FeedManager.getInstance().showProgressDialog(this);
        // execute uses AsyncTask's default serial executor, so a second download waits until the
        // first finishes.
        new DownloadVideoTask().execute(url, String.valueOf(mode), packageName, appName);
    }

    /**
     * works on child 0 of the recycler, the first attached page view; it needs at least one
     * attached child. It points the videoView field, which onPause and onResume use, at that page
     */
    public void setupVideoControls() {

        View view = recyclerView.getChildAt(0);
        videoView = view.findViewById(R.id.video_view);
        ImageView playButton = view.findViewById(R.id.img_play);
        ImageView thumbnail = view.findViewById(R.id.img_thumb);

        // An empty one-slot array handed to VideoInfoListener; code outside this method can store
        // a player in the slot, since the array is shared and not final in content.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];

        // VideoView accepts start before its media is prepared and begins playing once it is
        // ready, so calling it ahead of the listeners is allowed.
        videoView.start();
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnInfoListener(new VideoInfoListener(this, mediaPlayer, thumbnail));
        playButton.setOnClickListener(new PlayPauseClickListener(this, videoView, playButton));
        // The shared action buttons are rebound on each setup; every listener receives this
        // activity.
        downloadButton.setOnClickListener(new ShortSaveListener(this));
        shareButton.setOnClickListener(new ShortShareDefaultListener(this));
        whatsappButton.setOnClickListener(new ShortWhatsAppListener(this));
        facebookButton.setOnClickListener(new ShortFacebookListener(this));
        instagramButton.setOnClickListener(new ShortInstagramListener(this));
    }

    /**
     * Each page comes from the videos list and is built from item_view_pager.
     */
    public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.VideoViewHolder> {

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

            return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_pager, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final VideoViewHolder holder, final int position) {
            // Glide loads the thumbnail into the page while the video URI is set from the same
            // item.
            Glide.with(activity).load(videos.get(position).thumbnailUrl).into(holder.thumbnail);
            // sets the URI on this holder's own page, which may have been made for another item
            holder.videoView.setVideoURI(Uri.parse(videos.get(position).contentUrl));
            try {
                if (!intent.hasExtra("islikevideo")) {
                    // Binding the last page asks for another batch: with 10 items, binding
                    // position 9 calls loadFeed with a ShortPlayerCallback. Favorites mode never
                    // loads more.
                    if (position == getItemCount() - 1) {
                        FeedManager.loadFeed(new ShortPlayerCallback(Activity_ShortPlayer.this));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Reads the size live, so items added to the shared list count once the adapter is
            // told of them.
            return videos.size();
        }


        /**
         * Looks up the page's views once at creation, so binding does not search the view tree
         * again.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public ImageView playButton;
            public RelativeLayout rootLayout;
            public VideoView videoView;

            public VideoViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.img_thumb);
                // each page keeps its own video view
                videoView = itemView.findViewById(R.id.video_view);
                playButton = itemView.findViewById(R.id.img_play);
                rootLayout = itemView.findViewById(R.id.root_view);
            }
        }
    }
}
