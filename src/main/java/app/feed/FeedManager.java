/*
 * Keeps the app's feed state in static fields and loads pages of feed items through Retrofit from
 * one of two endpoints, chosen by useNewApi. loadFeed stores the caller's FeedCallback, sends a
 * request only while ready is true, and returns the shared loadedFeeds list at once. The callback
 * fills that list later, then reports the result to whichever listener is stored at that moment
 * and clears it. The instance side keeps the favorites list, saved as JSON in default
 * SharedPreferences, and a progress dialog that cannot be cancelled by the user.
 * requestPermissions asks for storage and camera access through Dexter.
 */
package app.feed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.network.ApiClient;
import app.network.ApiService;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.evnora.makerapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedManager {

    /**
     * Shared by toggleFavorite and isFavorite; items match on contentUrl alone.
     */
    public static ArrayList<FeedItem> favorites = new ArrayList<>();
    public static String myHost = "";
    public static String myPath = "";
    public static String hotPath = "";
    /**
     * Filled by both loadFeed callbacks and returned by reference from loadFeed.
     */
    public static ArrayList<FeedItem> loadedFeeds = new ArrayList<>();
    /**
     * Page index for the useNewApi path; it rises by one on each successful response.
     */
    public static int pageCount = 0;
    /**
     * Only one listener is held: loadFeed overwrites it and each callback clears it after
     * notifying.
     */
    public static FeedCallback listener;
    public static String funnyUrl = "";
    public static FeedManager instance;
    /**
     * Set false while a request is in flight. Any answer or failure sets it back to true.
     */
    public static boolean ready = true;
    public static ArrayList<FeedItem> funnyItems = new ArrayList<>();
    public static boolean useNewApi = false;
    public static String hotHost = "";

    /**
     * Set by showProgressDialog and closed by dismissDialog.
     */
    public AlertDialog progressDialog;
    /**
     * Points at the download TextView of the most recently built progress dialog.
     */
    public TextView downloadText;


    public interface FeedCallback {

        /**
         * failed is true when the request failed, the server answered with an error, or the body
         * could not be read; it is false after a full parse.
         */
        void onFeedLoaded(boolean failed);
    }


    /**
     * The listener is replaced even when a request is already in flight; no new request is sent
     * then, and the pending answer notifies the new listener instead of the old one. The returned
     * list is the static loadedFeeds, which the callback fills only later, so when returned it
     * holds just earlier pages.
     */
    public static ArrayList<FeedItem> loadFeed(FeedCallback feedCallback) {
        listener = feedCallback;
        if (ready) {
            // Makes sure the shared instance exists before any callback runs.
            getInstance();
            ready = false;
            // One-slot array so the anonymous callbacks can write the result; it starts true, so
            // any path that never clears it reports failure.
            final boolean[] error = {true};
            ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
            Call call;
            Callback callback;
            if (useNewApi) {
                // The path is myHost, then pageCount, then myPath. For example, with pageCount 3
                // the middle part is the text 3.
                call = apiService.fetchWithParameters(myHost+  pageCount + myPath, "U0VkTFFWaENTa1kyOXRMbTEyMzQ1WjFibTV1ZVM1MGFXdDBiMnN1YlhWemFXTmhiR3g1TG5acFpHVnZjdz09U0VkTFFWaENTazFK");
                callback = new Callback() {

                    @Override
                    public void onResponse(Call call, Response response) {
                        // ready is restored before the listener is called, so a listener that
                        // calls loadFeed from onFeedLoaded can start the next page.
                        ready = true;
                        if (response.isSuccessful()) {
                            try {
                                String json = new Gson().toJson(response.body());
                                try {
                                    // pageCount rises before parsing, so a body that fails to
                                    // parse still moves on to the next page. With pageCount 3, the
                                    // next request uses 4.
                                    pageCount++;
                                    // This endpoint's body is read as a top-level array, unlike
                                    // the feeds object of the other path.
                                    JSONArray jsonArray = new JSONArray(json);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject entry = jsonArray.getJSONObject(i);
                                        FeedItem feedItem = new FeedItem();
                                        feedItem.thumbnailUrl = entry.getString("thumbnail_original");
                                        feedItem.contentUrl = entry.getString("original");
                                        entry.getString("userimage");
                                        entry.getString("user");
                                        FeedManager.loadedFeeds.add(feedItem);
                                    }
                                    error[0] = false;
                                } catch (JSONException e) {
                                    // Items read before the bad entry stay in loadedFeeds while
                                    // the listener still gets failure.
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                error[0] = true;
                            }
                        } else {
                            error[0] = true;
                        }
                        // Read into a local so the listener is called once and then cleared.
                        FeedManager.FeedCallback pending = FeedManager.listener;
                        if (pending != null) {
                            pending.onFeedLoaded(error[0]);
                            FeedManager.listener = null;
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable th) {
                        ready = true;
                        // error[0] is still true here, so a network failure reports failure.
                        FeedManager.FeedCallback pending = listener;
                        if (pending != null) {
                            pending.onFeedLoaded(error[0]);
                            FeedManager.listener = null;
                        }
                    }

                };
            } else {
                // This path joins hotHost and hotPath with a fixed version text and does not page;
                // pageCount is neither read nor changed here.
                call = apiService.fetchWithVersion(hotHost +  hotPath, "10003");
                callback = new Callback() {


                    @Override
                    public void onResponse(Call call, Response response) {
                        FeedManager.ready = true;
                        if (response.isSuccessful()) {
                            try {
                                try {
                                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                                    // Items come from the feeds array of a top-level object; a
                                    // body without it reports failure.
                                    JSONArray jsonArray = jsonObject.getJSONArray("feeds");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject entry = jsonArray.getJSONObject(i);
                                        FeedItem feedItem = new FeedItem();
                                        feedItem.thumbnailUrl = entry.getString("thumbnail");
                                        feedItem.contentUrl = entry.getString("content_url");
                                        entry.getString("owner_avatar");
                                        entry.getString("owner_name");
                                        FeedManager.loadedFeeds.add(feedItem);
                                    }
                                    error[0] = false;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                error[0] = true;
                            }
                        } else {
                            error[0] = true;
                        }
                        FeedManager.FeedCallback pending = FeedManager.listener;
                        if (pending != null) {
                            pending.onFeedLoaded(error[0]);
                            FeedManager.listener = null;
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable th) {
                        FeedManager.ready = true;
                        FeedManager.FeedCallback pending = FeedManager.listener;
                        if (pending != null) {
                            pending.onFeedLoaded(error[0]);
                            FeedManager.listener = null;
                        }
                    }
                };
            }
            call.enqueue(callback);
        }
        return loadedFeeds;
    }

    /**
     * Scans favorites for an item with the same contentUrl and removes the first match, or else
     * appends the item, then writes the whole list as JSON under the MyObject key. commit writes
     * synchronously. Returns true when the item is now a favorite and false when it was removed.
     */
    public boolean toggleFavorite(FeedItem item, Activity act) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
        SharedPreferences.Editor edit = prefs.edit();
        Gson gson = new Gson();
        if (favorites.size() > 0) {
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).contentUrl.equals(item.contentUrl)) {
                    favorites.remove(i);
                    edit.putString("MyObject", gson.toJson(favorites));
                    edit.commit();
                    return false;
                }
            }
        }
        favorites.add(item);
        edit.putString("MyObject", gson.toJson(favorites));
        edit.commit();
        return true;
    }

    /**
     * Linear search by contentUrl; an empty list gives false.
     */
    public boolean isFavorite(FeedItem feedItem) {
        if (favorites.size() > 0) {
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).contentUrl.equals(feedItem.contentUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each call builds a new dialog and overwrites progressDialog and downloadText, so
     * dismissDialog only reaches the newest one.
     */
    public void showProgressDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = ((LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progressdialog, null);
        downloadText = view.findViewById(R.id.download);
        builder.setView(view);
        this.progressDialog = builder.create();
        // Neither an outside touch nor the back key closes it, so it stays up until dismissed in
        // code.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        // A transparent window background lets the inflated layout set the visible shape.
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.show();
    }

    /**
     * Created on first call and reused afterwards; nothing here resets it.
     */
    public static FeedManager getInstance() {
        if (instance == null) {
            instance = new FeedManager();
        }
        return instance;
    }

    public static void requestPermissions(final Activity activity) {
        // Only the write permission is checked. When it is missing, all three permissions are
        // requested.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // The request runs through Dexter, and onSameThread delivers the listener callbacks on
            // the calling thread.
            Dexter.withActivity(activity).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    multiplePermissionsReport.areAllPermissionsGranted();
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    // Continuing without showing a rationale lets the system prompt appear right
                    // away.
                    permissionToken.continuePermissionRequest();
                }
            }).onSameThread().check();
        }
    }


    public void dismissDialog() {
        try {
            // Does nothing when no dialog was built or it is already closed; any exception from
            // dismiss is printed and swallowed.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
