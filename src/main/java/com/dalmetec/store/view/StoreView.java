/*
 * A compound view showing a swipe-to-refresh grid of apps fetched page by page from the list
 * endpoint, keeping only apps not installed on the device. Layout set-up happens in init, which
 * the two attribute constructors call; onLoadUrl(activity) must then run before any load, because
 * response handling and install checks go through that activity. Scrolling down to the last item
 * requests the next page, guarded by canLoadMore, and pull-to-refresh restarts from page 1 after a
 * two-second delay. Each response's entries are appended to items and a new AppListAdapter is set
 * over the whole list, with the error layout shown when the list is empty.
 */
package com.dalmetec.store.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appsflyer.adx.utils.DeviceInfoUtils;
import com.appsflyer.adx.utils.NetworkUtils;
import com.appsflyer.adx.utils.RequestCallback;
import com.dalmetec.store.ResourceIds;
import com.dalmetec.store.adapter.AppListAdapter;
import com.dalmetec.store.config.ApiConfig;
import com.dalmetec.store.model.AppItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built once per instance from ApiConfig; each request appends its own page and per_page
     * parameters.
     */
    String apiUrl= ApiConfig.apiHost+ApiConfig.listPath;
    View rootView;

    private RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    Context context;
    /**
     * Updated by the scroll listener; firstVisibleItem is also used to restore the scroll position
     * after a new adapter is set.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    SwipeRefreshLayout refreshLayout;
    /**
     * Grows across pages and is replaced by a new list only on refresh.
     */
    ArrayList<AppItem> items;
    Activity activity;
    LinearLayout errorLayout;
    private LayoutInflater inflater;
    String query="";
    private Integer maxItems=null;
    int page=1;
    private Integer pageSize=null;
    private  Integer offset=null;
    private Integer retryCount=null;
    private  Integer lastRequestId=null;
    private Map<String, Integer> cache=new HashMap<String, Integer>();
    /**
     * Cleared when a scroll-triggered request starts and set again only after a response with a
     * non-empty data array, so after a failed or empty page only a successful refresh re-enables
     * scroll loading.
     */
    private boolean canLoadMore=true;




    /**
     * This constructor does not call init, so no layout is inflated here.
     */
    public StoreView(Context context) {
        super(context);
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    public  StoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        inflater = LayoutInflater.from(context);
        init(attrs);
    }

    public StoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        inflater = LayoutInflater.from(context);
        init(attrs);
    }

    /**
     * Stores the activity that response callbacks post onto and whose PackageManager checks
     * installs, then starts the first load.
     */
    public void onLoadUrl(Activity activity) {
        this.activity=activity;
        onLoadData();
    }

    public void init(AttributeSet attrs) {
        // Attaching to this view makes the inflated layout its child, so rootView is this view
        // itself.
        rootView = inflater.inflate(ResourceIds.Layout.layout_store_view, this, true);
        recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.Ids.rcData);
        errorLayout = (LinearLayout) rootView.findViewById(ResourceIds.Ids.layoutError);
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceIds.Ids.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        items = new ArrayList<>();
        errorLayout.setVisibility(GONE);
        // Three columns with a span of 1 per item; the 21 entries requested per page fill exactly
        // seven rows.
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
               return 1;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if(canLoadMore)
                    {
                        // With 21 items, 9 children visible and the first visible at position 12,
                        // 9 + 12 = 21 reaches the total and page 2 is requested.
                        if ( (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // Cleared before requesting so further scroll events during the
                            // request do not fire duplicate loads for the same page.
                            canLoadMore=false;
                            Toast.makeText(getContext(), "loading",Toast.LENGTH_SHORT).show();
                            page++;
                            loadApps();

                        }
                    }


                }
            }
        });
    }
    /**
     * getPackageInfo throws NameNotFoundException when no package by that name is installed; any
     * other outcome counts as installed.
     */
    private boolean isPackageInstalled(String packagename)
    {
        PackageManager pm = activity.getPackageManager();
        boolean installed = true;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed=false;
        }
        return installed ;
    }

    @Override
    public void onRefresh() {
        // The Handler posts to the looper of the thread calling onRefresh; the spinner is stopped
        // right after the request starts, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new list keeps page 1 results from appending to the old pages; the current
                // adapter still holds the old list until a response sets a new one.
                items = new ArrayList<>();
                page=1;
                loadApps();
                refreshLayout.setRefreshing(false);
            }
        }, 2000);
    }
    public void onLoadData() {
        loadApps();
    }


    /**
     * Sends one request for the current page on a background thread and, on response, parses it,
     * filters out installed apps, appends the rest and rebinds the grid on the UI thread.
     */
    private void loadApps(){
        RequestCallback requestCallback=new RequestCallback() {
            @Override
            public void onCompleted(final String response) {
                // The callback may arrive off the main thread, so parsing and all view changes are
                // posted to the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       try{
                           JSONObject jsResponse = new JSONObject(response.toString());
                           // getString coerces the "data" value to text, which JSONArray then
                           // parses, so an array or a string holding one both work.
                           JSONArray mainArray = new JSONArray(jsResponse.getString("data"));
                           if(mainArray != null && mainArray.length()>0){

                               for(int i=0;i< mainArray.length();i++){
                                   AppItem item=new AppItem();
                                   JSONObject subJsResponse = new JSONObject(mainArray.get(i).toString());
                                   // getString throws JSONException for a missing key, ending the
                                   // whole page at the catch below with earlier entries added but
                                   // the grid not rebound; the length check skips empty and
                                   // one-character values.
                                   if(subJsResponse.getString("title") !=null && subJsResponse.getString("title").length()>1)
                                   {
                                       item.setTitle(subJsResponse.getString("title"));
                                   }
                                   if(subJsResponse.getString("description") !=null && subJsResponse.getString("description").length()>1)
                                   {
                                       item.setDescription(subJsResponse.getString("description"));
                                   }
                                   if(subJsResponse.getString("icon") !=null && subJsResponse.getString("icon").length()>1)
                                   {
                                       item.setIcon(subJsResponse.getString("icon"));
                                   }

                                   if(subJsResponse.getString("banner") !=null && subJsResponse.getString("banner").length()>1)
                                   {
                                       item.setImage(subJsResponse.getString("banner"));
                                   }
                                   if(subJsResponse.getString("package_name") !=null && subJsResponse.getString("package_name").length()>1)
                                   {
                                       item.setPackagename(subJsResponse.getString("package_name"));
                                   }
                                   if(subJsResponse.getString("link") !=null && subJsResponse.getString("link").length()>1)
                                   {
                                       item.setLink(subJsResponse.getString("link"));
                                   }
                                   // Apps already on the device are left out, so only installable
                                   // ones appear.
                                   if(item!=null && !isPackageInstalled(item.getPackagename())){
                                       items.add(item);
                                   }
                               }
                               // Items from earlier pages keep the grid visible even when this
                               // page added nothing.
                               if(items!=null && items.size()>0){
                                   recyclerView.setVisibility(VISIBLE);
                                   errorLayout.setVisibility(GONE);
                                   // A new adapter over the shared list replaces the old one on
                                   // every response; scrollToPosition then returns the view near
                                   // where the user was, since the new adapter starts from the
                                   // top.
                                   AppListAdapter adapter = new AppListAdapter(items,context);
                                   adapter.notifyDataSetChanged();
                                   recyclerView.setLayoutManager(layoutManager);
                                   recyclerView.setHasFixedSize(true);
                                   recyclerView.setAdapter(adapter);
                                   recyclerView.setNestedScrollingEnabled(false);
                                   recyclerView.scrollToPosition(firstVisibleItem);
                               }else {
                                   errorLayout.setVisibility(VISIBLE);
                               }
                               canLoadMore=true;
                           }
                       }catch (JSONException e)
                       {
                           e.printStackTrace();
                       }
                    }
                });


            }

            @Override
            public void onFailed() {
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setVisibility(GONE);
                            errorLayout.setVisibility(VISIBLE);

                        }
                    });
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };
        try {
            // Device information parameters are prepared before each request; a failure here is
            // only logged so the request still goes out.
            DeviceInfoUtils deviceInfoUtils = new DeviceInfoUtils(context);
            deviceInfoUtils.createDeviceInfoParams();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Network work must stay off the main thread; page is read when the thread runs, giving
        // for page 2 a URL ending in "&page=2&per_page=21".
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkUtils.postEncryptedContent(apiUrl+"&page="+page+"&per_page=21",null,requestCallback);
            }
        }).start();



    }
}
