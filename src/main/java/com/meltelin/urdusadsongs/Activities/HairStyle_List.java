/*
 * Shows a paged list of videos fetched as JSON over Volley, five at a time, and opens a player
 * screen for the tapped row. On create it builds the URL for offset zero and checks the network.
 * If the network is available, it sends the first request, whose response fills VideoValues and
 * creates the Adapter. Later pages are requested by the infinite-scroll listener, appended to the
 * same list and shown by notifying the adapter. The loadmore flag decides which progress indicator
 * is used and which path a response takes. Taps go through an interstitial ad when one is loaded,
 * and the tapped position is kept in videoPosition until the ad closes.
 */
package com.meltelin.urdusadsongs.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.meltelin.urdusadsongs.Adapter.Adapter;
import com.meltelin.urdusadsongs.GetterSetter.video_parameters;
import com.meltelin.urdusadsongs.R;
import com.meltelin.urdusadsongs.Utilities.GoogleAnalyticsApp;
import com.meltelin.urdusadsongs.Utilities.HairStyle_variables;
import com.meltelin.urdusadsongs.Utilities.InfiniteScroll;
import com.meltelin.urdusadsongs.Utilities.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HairStyle_List extends Activity {

    //Custom ListView
    ListView Video_list;
    /**
     * Created by the first response and then reused. It stays null until a first response arrives,
     * and the Refresh button checks for that.
     */
    Adapter adapter;

    //Heading of the Screen
    TextView Heading;
    //Refresh button on to check internet connect again
    Button Refresh_Click;

    Context context;
    Utils utils;
    String url,Category_ID;
    boolean connectionCheck;

    //Progress Bar
    ProgressDialog pDialog;
    /**
     * Offset of the next page. Each scroll-triggered load advances start and end by five, the same
     * step passed to InfiniteScroll.
     */
    int start = 0,end = 5;
    /**
     * Total item count reported by the server. The default of 10 applies only until the first
     * response replaces it, and paging stops once start reaches it.
     */
    int total = 10;
    /**
     * Row tapped while an interstitial is showing, read back in onAdClosed.
     */
    int videoPosition;
    /**
     * False for the first load and set true by the first scroll-triggered load, with nothing here
     * resetting it. It chooses between the blocking dialog plus adapter creation and the inline
     * progress bar plus notify path.
     */
    Boolean loadmore = false;

    /**
     * Backing list shared by reference with the Adapter, so rows appended here appear after
     * notifyDataSetChanged.
     */
    ArrayList<video_parameters> VideoValues;

    ProgressBar progressBar;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_hairstyle);

        // Initializing Heading
        Heading = (TextView)findViewById(R.id.heading);

        //Initializing Video Data from API
        Video_list = (ListView) findViewById(R.id.hairstyle_list);
        Refresh_Click = (Button)findViewById(R.id.refresh);
        progressBar = (ProgressBar)findViewById(R.id.pb1);


        //Fonts
        Typeface font = Typeface.createFromAsset(getAssets(), "ObelixPro_cyr.ttf");
        Heading.setTypeface(font);

        //Initializing variables
        context = this;
        utils = new Utils(context);

        VideoValues = new ArrayList<video_parameters>();

        Heading.setText(getResources().getString(R.string.app_name));
        // The template's :start placeholder becomes the offset, so the first page is requested
        // with 0.
        url = HairStyle_variables.video_var.replace(":start",String.valueOf(start));
        // Advertisement

        // Set up ad
        AdView mAdView = (AdView) findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interestialAD));

        // Create ad request.
        AdRequest adRequest1 = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest1);

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                // This runs after the interstitial closes and opens the row saved in videoPosition.
                MoveToVideo(videoPosition);
            }
        });

        // Setting onclick on list item
        Video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A loaded ad is shown first and the position is saved for onAdClosed; otherwise
                // the video opens at once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    videoPosition = position;
                } else {
                    MoveToVideo(position);
                }
            }
        });


        //onclick on refresh button if net failed
        Refresh_Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only while no response has produced an adapter, so a tap after the list
                // has loaded does nothing.
                if(adapter == null){
                    CheckConnection();
                }
            }

        });

        Video_list.setOnScrollListener(new InfiniteScroll(5) {

            @Override
            public void loadMore(int page, int totalItemsCount) {
                loadmore = true;
                start = start + 5;
                end = end + 5;
                // Example with total 12: successive loads request start 5 and then 10. At 15 this
                // check fails and no request is sent, though start and end keep growing.
                if(total > start) {
                    progressBar.setVisibility(View.VISIBLE);
                    url = HairStyle_variables.video_var.replace(":start",String.valueOf(start));
                    getVideosForParticularCategory(url);
                }
            }
        });

        // CHECK WEATHER INTERNET IS AVAILABE OR NOT
        CheckConnection();
    }

    private void CheckConnection() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.checkConnectionText));
        pDialog.setCancelable(true);
        pDialog.show();

        connectionCheck = utils.isNetworkAvailable();

        pDialog.dismiss();

        // Only a positive check starts the first request with the current url. Otherwise an alert
        // is shown and the Refresh button can retry later.
        if (connectionCheck) {
            getVideosForParticularCategory(url);
        } else {
            utils.alertDialog(getResources().getString(R.string.noInternetText));
        }
    }

    /**
     * Queues one GET for the given page on the app-wide Volley queue. Results arrive on the
     * listeners below, which parse the items, append them and refresh the list.
     */
    private void getVideosForParticularCategory(String url) {
        // Tag used to cancel the request
        String tag_string_req = "Data";
        // Only the first load blocks the screen with a non-cancelable dialog. Page loads use the
        // progress bar shown by the scroll listener.
        if(!loadmore) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...Please Wait");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Data", response.toString());
                if(!loadmore) {
                    pDialog.setCancelable(true);
                    pDialog.dismiss();
                }

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // total arrives as a string and replaces the limit checked by loadMore.
                    total = Integer.valueOf(jsonObj.getString("total"));
                    // Items are keyed "0" upward, and the loop stops at length minus two, so the
                    // object is assumed to hold two keys besides the items, one being total. For
                    // example, 5 items plus those two keys give length 7, and the loop reads keys
                    // 0 to 4.
                    for (int i = 0; i < jsonObj.length() - 2; i++) {
                        video_parameters s = new video_parameters();
                        JSONObject c = jsonObj.getJSONObject(String.valueOf(i));
                        s.setVideo_Code(c.getString("id"));
                        s.setVideo_Image(c.getString("thumbnail"));
                        s.setVideo_Title(c.getString("title"));
                        String duration;
                        // A literal "null" duration becomes the "no duration" marker, which the
                        // Adapter uses to hide the duration view.
                        if(c.getString("duration").contentEquals("null")) {
                            duration = "no duration";
                        } else {
                            duration = formatTime(c.getString("duration"));
                        }
                        s.setVideo_Duration(duration);
                        VideoValues.add(s);
                    }
                } catch(JSONException e) {
                    // Items parsed before the failure stay in VideoValues, and the code below
                    // still runs to display them.
                    utils.alertDialog(getResources().getString(R.string.noInternetText));
                }

                // This runs even after a parse error, so the adapter is built anyway and Refresh
                // then stops retrying.
                if(loadmore){
                    progressBar.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new Adapter(HairStyle_List.this, VideoValues);
                    Video_list.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Data", "Error: " + error.getMessage());
                // On failure only the matching indicator is cleared. No items are added, and after
                // a failed first load no adapter exists, so Refresh still retries.
                if(!loadmore) {
                    pDialog.setCancelable(true);
                    pDialog.dismiss();
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        GoogleAnalyticsApp.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Turns a count of seconds into zero-padded "hours : minutes : seconds". For example, "3725"
     * gives 3725 % 60 = 5 seconds, (3725 / 60) % 60 = 2 minutes and 1 hour, so the result is "01 :
     * 02 : 05".
     */
    public String formatTime(String durationInseconds) {
        long duration = Long.parseLong(durationInseconds);
        long second = duration % 60;
        long minute = (duration / 60) % 60;
        long hour = (duration / (60 * 60)) % 60;
        String seconds= String.valueOf(second);
        String minutes = String.valueOf(minute);
        String hours = String.valueOf(hour);
        if (second < 10) {
            seconds = "0" + second;
        }
        if (minute < 10){
            minutes = "0" + minute;
        }
        if (hour < 10){
            hours = "0" + hour;
        }
        return hours + " : " + minutes + " : " + seconds;
    }

    /**
     * position must be within VideoValues. The item's id is passed as
     * "VideoID".
     */
    private void MoveToVideo(int position) {
        Intent i = new Intent(HairStyle_List.this, PlayVideo.class);
        i.putExtra("VideoID", VideoValues.get(position).getVideo_Code().toString());

        startActivity(i);
    }

    /**
     * Replaces the plain Back exit with a three-way dialog: Yes finishes the activity, Rate Us
     * opens the app's store page with an ACTION_VIEW intent, and No only dismisses the dialog.
     */
    public void onBackPressed() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(getResources().getString(R.string.app_name));
        builder1.setIcon(R.drawable.exclamation);
        builder1.setMessage("Are you sure you want to exit?");
        builder1.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        HairStyle_List.this.finish();
                    }
                });

        builder1.setNeutralButton("Rate Us!",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.meltelin.urdusadsongs&hl=en"));
                        startActivity(intent);
                    }
                });
        builder1.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder1.show();
    }
}
