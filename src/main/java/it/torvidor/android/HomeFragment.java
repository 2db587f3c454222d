/*
 * Builds the home screen: a grid of catalogue figures and of figures already added to the current
 * problem, with a WebView editor that fades in over it. Start-up runs through a HomeLoader whose
 * jobs go in order: config downloads the catalogue, editor loads the web page and waits for its
 * ready call, and an optional tutorial job adds the demo figure. Each editor action is a
 * JavascriptBridge call whose JSON reply must carry success true before the local lists, adapter
 * or screen change. editorVisible records whether the editor is shown and decides which options
 * menu is inflated.
 */
package it.torvidor.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * fragmentTitle, rootView, mContext and updateFragment are not declared here and come from
 * NavFragment or its supertypes.
 */
public class HomeFragment extends NavFragment {

    public HomeFragment() {}

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    WebView myWebView;
    List<TabInfo> tabsInfo;
    FigureAdapter fAdapter;
    /**
     * Catalogue shared by reference with fAdapter; startConfigDownload appends to it, and
     * add_new_figura and startLoadTutorial index into it.
     */
    List<FiguraFeed> figure;
    /**
     * Figures in the current problem, each built from a catalogue entry and carrying the fid the
     * editor returned; also shared with fAdapter, so every change here is followed by
     * customNotifyAdapter.
     */
    List<FiguraFeed> problema;
    RecyclerView recyclerView;
    TabLayout tabs;
    /**
     * Grid span count: 2 until the first layout pass, then recomputed from the measured width and
     * never below 2.
     */
    int columns;
    GridLayoutManager layoutManager;

    View editorContainer;
    /**
     * Read by onCreateOptionsMenu, so showEditor and hideEditor set it before invalidating the
     * menu.
     */
    boolean editorVisible;
    long editorAnimationDuration;
    float editorAnimationScale;

    WebAppInterfaceEditor webInterface;
    WebViewConfigEditor webViewConfig;
    HomeLoader loader;
    HomeLoader.HomeLoaderJob jobEditor;
    HomeLoader.HomeLoaderJob jobConfig;
    HomeLoader.HomeLoaderJob jobTutorial;
    /**
     * Becomes true on the first ready call from the page and stays true; replayTutorial uses it to
     * tell whether the editor can take calls yet.
     */
    boolean editorLoaded;
    /**
     * Index in figure of the feed marked as demo; if several are marked the last one wins, and if
     * none is it stays 0.
     */
    int figura_demo_index;
    /**
     * Decided in onCreateView before jobsConfiguration, which adds the tutorial job only when this
     * is true.
     */
    boolean open_demo;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        fragmentTitle = getString(R.string.app_name);
        updateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {

        // The editor transition lasts 150 ms and runs between scale 0.9 with alpha 0 and full size
        // with alpha 1.
        editorAnimationDuration = 150;
        editorAnimationScale = 0.9f;
        // Reset on each view creation; it ends up true when the demo was never completed, and
        // always when debug_demo is set.
        open_demo = false;

        boolean debug_demo = AppConfig.getInstance().debug_demo();
        boolean demo_completed = PreferencesManager.getInstance().getDemoCompleted();
        // non faccio partire il tutorial/demo se è stato completato
        if(!demo_completed || debug_demo) open_demo = true;

        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        webViewConfig = new WebViewConfigEditor(this.getActivity());
        loader = rootView.findViewById(R.id.home_loader);
        // The loader covers the screen until jobsFinished hides it.
        loader.setVisibility(View.VISIBLE);

        editorContainer = rootView.findViewById(R.id.editorContainer);
        // The editor stays hidden until a figure is added or shown.
        editorContainer.setVisibility(View.GONE);
        editorVisible = false;
        editorLoaded = false;

        columns = 2;

        // Tab positions follow this list's order, since onTabSelected looks the entry up by
        // position; jid is the name passed to the page's changeTab.
        tabsInfo = new ArrayList<>();
        tabsInfo.add( new TabInfo(getString(R.string.editor_t_draw),"disegno") );
        tabsInfo.add( new TabInfo(getString(R.string.editor_t_data),"dati") );
        tabsInfo.add( new TabInfo(getString(R.string.editor_t_options),"opzioni") );

        tabs = rootView.findViewById(R.id.sliding_tabs);
        for(int i=0; i<tabsInfo.size(); i++){
            TabInfo info = tabsInfo.get(i);
            tabs.addTab( tabs.newTab().setText(info.text) );
        }
        // Only a change of tab is forwarded to the page; tapping the current tab again does
        // nothing.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                TabInfo info = tabsInfo.get(position);
                open_editor_tab(info);
            }
            public void onTabUnselected(TabLayout.Tab tab) {}
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        figure = new ArrayList<>();
        problema = new ArrayList<>();
        // The adapter holds the same list objects, so later edits to figure and problema show
        // after customNotifyAdapter; ready is called once both lists and both listeners are set.
        fAdapter = new FigureAdapter(mContext);
        fAdapter.setFigure(figure);
        fAdapter.setProblema(problema);
        fAdapter.setItemListener(new FigureAdapter.ItemListener() {
            @Override
            public void itemClick(FigureAdapter.GridElement item) {
                // getRow indexes the list for the element's section: the catalogue (figure) or
                // the figures already in the problem (problema). Only item cells react to taps.
                int index = item.getRow();
                if(item.getCategory() == FigureAdapter.ITEM_VIEW_CATEGORY_ITEM){
                    if(item.getSectionType() == FigureAdapter.SECTION_FIGURE){
                        add_new_figura(index, null);
                    }
                    else if(item.getSectionType() == FigureAdapter.SECTION_PROBLEMA){
                        FiguraFeed feed = problema.get(index);
                        show_figura_problema(feed);
                    }
                }
            }

            @Override
            public void deleteClick(FigureAdapter.GridElement item) {
                // Unlike itemClick there is no category check; only the problem section reacts,
                // and the row is removed through the editor first.
                int index = item.getRow();
                if(item.getSectionType() == FigureAdapter.SECTION_PROBLEMA){
                    FiguraFeed feed = problema.get(index);
                    remove_figura_problema(feed, index);
                }
            }
        });
        fAdapter.setHeaderListener(new FigureAdapter.HeaderListener() {
            @Override
            public void nuovoClick() {
                problema_nuovo();
            }

            @Override
            public void risolviClick() {
                problema_risolvi();
            }
        });
        fAdapter.ready();

        recyclerView = rootView.findViewById(R.id.figureCollection);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(mContext, columns);
        // Positions the adapter reports as full width span every column; the rest take one.
        // columns is read at call time, so the lookup follows each recount.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                if( fAdapter.fullWidth(pos) ){
                    return columns;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fAdapter);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // quando finisce di renderizzare può adattare il numero di colonne del recycler view
            public void onGlobalLayout() {
                // Example: a list 1080 px wide with a preferred width of 300 px gives floor(3.6) =
                // 3 columns; at 500 px, floor(1.66) = 1 is raised to 2. getDimension returns
                // pixels, so both values share a unit.
                float width = recyclerView.getMeasuredWidth();
                Activity activity = getActivity();
                float preferred = activity.getResources().getDimension(R.dimen.figura_preferred_width);
                columns = (int) Math.floor( (width/preferred) );
                columns = Math.max(columns, 2);
                layoutManager.setSpanCount(columns);
                layoutManager.requestLayout();
            }
        });

        // Jobs are added and the listener set before start, because start runs job 0 at once and
        // calls the listener; configWebView also comes first, so myWebView and its client exist
        // when the editor job loads.
        jobsConfiguration();
        loader.setHomeLoaderListener(new HomeLoader.HomeLoaderListener() {
            // Each job identifier maps to the method that does its work; the job is then ended by
            // success or fail, either there or in later callbacks.
            public void jobStarted(HomeLoader.HomeLoaderJob job) {
                if(job.identifier.equals("config")){
                    startConfigDownload();
                }
                else if(job.identifier.equals("editor")){
                    startLoadEditor();
                }
                else if(job.identifier.equals("tutorial")){
                    startLoadTutorial();
                }
            }
            public void jobsFinished() {
                loader.setVisibility(View.GONE);
                after_jobs_finished();
            }
        });

        configWebView();
        loader.start();
        return rootView;
    }
    private void after_jobs_finished(){}

    private void configWebView(){
        myWebView = rootView.findViewById(R.id.webView);
        webViewConfig.webView = myWebView;
        webViewConfig.generalSettings();
        // The cast assumes webViewConfig built a WebAppInterfaceEditor; any other type throws
        // ClassCastException here.
        webInterface = (WebAppInterfaceEditor) webViewConfig.webAppInterface;
        // ready from the page is what completes the editor job; demoFinished marks the demo done,
        // hides the editor and resets the problem without the confirmation dialog.
        webInterface.setListener(new WebAppInterfaceEditor.WebAppListenerEditor() {
            @Override
            public void ready() {
                check_editor_start();
            }

            @Override
            public void demoFinished() {
                Log.i("web", "demo completed");
                // Saved so the next onCreateView skips the tutorial job unless debug_demo is set.
                PreferencesManager.getInstance().saveDemoCompleted(true);
                hideEditor();
                problema_nuovo_confirm();
            }
        });
        myWebView.setWebViewClient(new WebViewClient() {

            // After each page load the bridge status is probed; a bad status fails the editor job,
            // while a good one leaves it waiting for ready. A failure reported once the editor job
            // is no longer current is ignored by the loader.
            public void onPageFinished(@NonNull WebView view, @NonNull String url) {
                super.onPageFinished(view, url);
                JavascriptBridge bridge = new JavascriptBridge();
                bridge.setWebView(myWebView);
                bridge.prepareBridgeStatus();
                bridge.setCallback(new JavascriptBridge.EvaluateCalback() {
                    @Override
                    public void onReceivedValue(JavascriptBridge.Response response) {
                        if( !response.checkStatus() ){
                            jobEditor.fail();
                        }
                    }
                });
                bridge.call();
            }

            public void onReceivedError(@NonNull WebView view, @NonNull WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only the page itself failing fails the job; a sub-resource error does not.
                if(request.isForMainFrame()) jobEditor.fail();
            }

        });
    }
    /**
     * Only starts the page load; the editor job succeeds later through ready, or fails through the
     * WebViewClient callbacks.
     */
    private void startLoadEditor(){
        NetRouter router = new NetRouter();
        router.setUrl("/hybrid/editor");
        router.build();
        myWebView.loadUrl( router.absoluteUrl() );
    }
    private void startLoadTutorial(){
        // demo selects the page's addFiguraDemo function and demo_startup ties the outcome to
        // jobTutorial. figura_demo_index is already set, because the config job runs before this
        // one.
        Map params = new HashMap(){{
            put("demo", true);
            put("demo_startup", true);
        }};
        add_new_figura(figura_demo_index, params);
    }

    private void check_editor_start(){
        // ready may arrive more than once; only the first call advances the loader, or a later one
        // would report the loading finished again when the editor is the last job.
        if(!editorLoaded){
            editorLoaded = true;
            jobEditor.success();
        }
    }

    /**
     * Asks the page to show the problem figure by its fid and opens the editor, without a grid
     * refresh, only if the reply has success true; any other reply, or one that throws while being
     * read, leaves the screen unchanged.
     */
    private void show_figura_problema(FiguraFeed feed){
        JavascriptBridge bridge = new JavascriptBridge();
        bridge.setWebView(myWebView);
        bridge.setCode( "showFigura('" + feed.getFid() + "')" );
        bridge.setCallback(new JavascriptBridge.EvaluateCalback() {
            @Override
            public void onReceivedValue(JavascriptBridge.Response response) {
                JSONObject json = null;
                try {
                    json = response.getObject();
                    boolean success = json.getBoolean("success");
                    if(success){
                        showEditor(null);
                    }
                } catch (Exception e) {}
            }
        });
        bridge.call();
    }
    /**
     * The row is removed only after the page confirms removal by fid, so the grid and the editor's
     * problem stay in step; index is the row captured at tap time.
     */
    private void remove_figura_problema(FiguraFeed feed, int index){
        JavascriptBridge bridge = new JavascriptBridge();
        bridge.setWebView(myWebView);
        bridge.setCode( "removeFigura('" + feed.getFid() + "')" );
        bridge.setCallback(new JavascriptBridge.EvaluateCalback() {
            @Override
            public void onReceivedValue(JavascriptBridge.Response response) {
                JSONObject json = null;
                try {
                    json = response.getObject();
                    boolean success = json.getBoolean("success");
                    if(success){
                        problema.remove(index);
                        fAdapter.customNotifyAdapter();
                    }
                } catch (Exception e) {}
            }
        });
        bridge.call();
    }
    /**
     * index points into figure, the catalogue. With null params both flags are false and a plain
     * addFigura call is made. Example: startLoadTutorial's {demo: true, demo_startup: true} calls
     * addFiguraDemo with the feed's ID and reports to jobTutorial, while replayTutorial's {demo:
     * true} uses the demo function but leaves the loader alone.
     */
    private void add_new_figura(int index, Map params){
        FiguraFeed figura = figure.get(index);
        if(params == null) params = new HashMap();
        Boolean demo = params.containsKey("demo") ? (Boolean) params.get("demo") : false;
        Boolean shouldShowDemo = params.containsKey("demo_startup") ? (Boolean) params.get("demo_startup") : false;
        String extra = demo ? "Demo" : "";
        JavascriptBridge bridge = new JavascriptBridge();
        bridge.setWebView(myWebView);
        bridge.setCode( "addFigura" + extra + "('" + figura.getID() + "')" );
        bridge.setCallback(new JavascriptBridge.EvaluateCalback() {
            @Override
            public void onReceivedValue(JavascriptBridge.Response response) {
                JSONObject json = null;
                boolean success = false;
                try {
                    json = response.getObject();
                    if( json != null ){
                        success = json.getBoolean("success");
                        if( success ){
                            // The reply must hold params.fid; that fid names this entry in later
                            // showFigura and removeFigura calls.
                            JSONObject data = json.getJSONObject("params");
                            String fid = data.getString("fid");
                            FiguraFeed temp = figura.copy();
                            temp.setFid(fid);
                            problema.add( temp );

                            // The tutorial is the last job, so this success moves the loader past
                            // the end: with three jobs, processJob(3) calls jobsFinished and the
                            // loader hides.
                            if(shouldShowDemo){
                                Log.i("info", "demo startup!");
                                jobTutorial.success();
                            }

                            // Selecting the first tab, disegno, sends changeTab to the page when
                            // another tab was active; if it is already selected nothing is sent.
                            tabs.getTabAt(0).select();
                            // refresh makes showEditor notify the adapter and scroll the grid to
                            // the top once the fade-in ends, so the new entry in problema is
                            // shown.
                            Map bottomParams = new HashMap() {{
                                put("refresh", true);
                            }};
                            showEditor(bottomParams);
                        }
                    }
                } catch (Exception e){}
                // A demo start-up that did not succeed shows the loader's error, and retry runs
                // startLoadTutorial again.
                if(!success && shouldShowDemo){
                    jobTutorial.fail();
                }
            }
        });
        bridge.call();
    }
    /**
     * No callback: the tab switch is sent without waiting for or checking a reply.
     */
    private void open_editor_tab(TabInfo info){
        JavascriptBridge bridge = new JavascriptBridge();
        bridge.setWebView(myWebView);
        bridge.setCode( "changeTab('" + info.jid + "')" );
        bridge.call();
    }
    private void problema_risolvi(){
        JavascriptBridge bridge = new JavascriptBridge();
        bridge.setWebView(myWebView);
        bridge.setCode( "solveProblema()" );
        bridge.setCallback(new JavascriptBridge.EvaluateCalback() {
            @Override
            public void onReceivedValue(JavascriptBridge.Response response) {
                // This local problema, the reply's problem object, hides the field of the same
                // name; the field list is not touched here.
                JSONObject problema = null;
                try {
                    JSONObject json = response.getObject();
                    boolean success = json.getBoolean("success");
                    if(success){
                        problema = json.getJSONObject("problema");
                        open_solve_activity( problema.toString() );
                    }
                } catch (Exception e) {}
            }
        });
        bridge.call();
    }
    /**
     * The problem is passed as its JSON text in the problema extra of the SolutionActivity intent.
     */
    private void open_solve_activity(String problema){
        Context context = getActivity();
        Intent intent = new Intent(context, SolutionActivity.class);
        intent.putExtra("problema", problema);
        startActivity(intent);
    }
    /**
     * Asks for confirmation before resetting; only the positive button resets, and cancelling or
     * dismissing the dialog leaves the problem as it is.
     */
    private void problema_nuovo(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.nuovo_problema_title);
        builder.setMessage(R.string.nuovo_problema_text);
        builder.setCancelable(true);
        builder.setPositiveButton(
                R.string.new1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        problema_nuovo_confirm();
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton(
            R.string.cancel,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Clears problema only after the page reports a successful reset. Also called straight from
     * demoFinished, with no dialog.
     */
    private void problema_nuovo_confirm(){
        JavascriptBridge bridge = new JavascriptBridge();
        bridge.setWebView(myWebView);
        bridge.setCode( "resetProblema()" );
        bridge.setCallback(new JavascriptBridge.EvaluateCalback() {
            @Override
            public void onReceivedValue(JavascriptBridge.Response response) {
                JSONObject json = null;
                try {
                    json = response.getObject();
                    boolean success = json.getBoolean("success");
                    if(success){
                        problema.clear();
                        fAdapter.customNotifyAdapter();
                    }
                } catch (Exception e) {}
            }
        });
        bridge.call();
    }

    /**
     * The order here is the run order: config fills figure and figura_demo_index, editor must have
     * loaded the page, and only then can the tutorial call addFiguraDemo.
     */
    private void jobsConfiguration(){
        jobConfig = new HomeLoader.HomeLoaderJob();
        jobConfig.identifier = "config";
        jobConfig.textLoading = getString(R.string.loader_map_loading);
        loader.addJob(jobConfig);

        jobEditor = new HomeLoader.HomeLoaderJob();
        jobEditor.identifier = "editor";
        jobEditor.textLoading = getString(R.string.loader_editor_loading);
        loader.addJob(jobEditor);

        // Without the demo, jobTutorial stays null; it is only touched when demo_startup is set,
        // which only startLoadTutorial does, and only this job triggers that.
        if(open_demo){
            jobTutorial = new HomeLoader.HomeLoaderJob();
            jobTutorial.identifier = "tutorial";
            jobTutorial.textLoading = getString(R.string.loader_tutorial_loading);
            loader.addJob(jobTutorial);
        }
    }

    /**
     * text is the visible tab label, jid the name sent to the page's changeTab.
     */
    private class TabInfo {
        String text;
        String jid;
        public TabInfo(String t, String j){
            text = t; jid = j;
        }
    }

    /**
     * Starts from alpha 0 at scale 0.9 and grows to full size over editorAnimationDuration;
     * setting the start values first makes a repeat call replay the whole transition.
     */
    private void showEditor(@Nullable Map params) {
        if (params == null) params = new HashMap();
        editorVisible = true;
        editorContainer.setVisibility(View.VISIBLE);
        editorContainer.setAlpha(0f);
        editorContainer.setScaleX(editorAnimationScale);
        editorContainer.setScaleY(editorAnimationScale);
        final Map finalParams = params;
        editorContainer
            .animate()
            .setDuration(editorAnimationDuration)
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Only the presence of a non-null refresh value matters, not whether it is
                    // true.
                    if( finalParams.get("refresh") != null ){
                        fAdapter.customNotifyAdapter();
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
            });
        // Rebuilding the menu makes onCreateOptionsMenu read the new editorVisible and add the
        // editor menu.
        FragmentActivity activity = getActivity();
        activity.supportInvalidateOptionsMenu();
    }
    /**
     * Mirror of showEditor; the container stays VISIBLE during the fade and becomes GONE only when
     * the animation ends, so the fade-out can be seen.
     */
    private void hideEditor() {
        editorVisible = false;
        editorContainer.setVisibility(View.VISIBLE);
        editorContainer.setAlpha(1f);
        editorContainer.setScaleX(1f);
        editorContainer.setScaleY(1f);
        editorContainer
                .animate()
                .setDuration(editorAnimationDuration)
                .scaleX(editorAnimationScale)
                .scaleY(editorAnimationScale)
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        editorContainer.setVisibility(View.GONE);
                    }
                });
        // The menu rebuild drops the editor menu, since editorVisible is already false.
        FragmentActivity activity = getActivity();
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * Completes the config job. It succeeds only when the reply's level is valid, it carries no
     * warning and it is valid, after the catalogue is appended and the grid refreshed; any other
     * case fails it.
     */
    public void startConfigDownload(){
        NetRouter router = new NetRouter();
        router.setUrl("/hub/client_map");
        router.build();
        Log.i("info", "url " + router.absoluteUrl() );
        String url = router.absoluteUrl();
        // Default error text for this job, set before the request so a network failure shows it; a
        // server warning replaces it below.
        jobConfig.textError = getString(R.string.loader_map_error1);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(
        Request.Method.GET, url, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    boolean success = false;
                    JSONResponseClientMap result = new JSONResponseClientMap(response);
                    result.build();
                    if( result.levelValid() ){
                        if( result.warning ){
                            jobConfig.textError = result.warningMessage.message;
                            success = false;
                        }
                        else{
                            if( result.valid() ){
                                List<FiguraFeed> feeds = result.response.getFigure();
                                for(int i=0; i< feeds.size(); i++){
                                    FiguraFeed feed = feeds.get(i);
                                    // Example: feeds [A, B marked demo, C] give figura_demo_index
                                    // 1, and figure grows by three.
                                    if( feed.getDemo() ) figura_demo_index = i;
                                    figure.add(feed);
                                }
                                fAdapter.customNotifyAdapter();
                                success = true;
                            }
                        }
                    }
                    if(success){
                        jobConfig.success();
                    } else {
                        jobConfig.fail();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("info", "error " + error.toString() );
                    jobConfig.fail();
                }
            });
        // Volley delivers both listeners on the main thread, so the adapter and loader updates in
        // them run on the UI thread.
        VolleySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The editor menu is only inflated while the editor is shown; its action_windows item
        // closes it.
        if(editorVisible)
            inflater.inflate(R.menu.menu_editor_visible, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // action_windows hides the editor; the item is still passed on to the superclass.
        if(itemId == R.id.action_windows){
            hideEditor();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public entry point to replay the tutorial. The catalogue loads before the editor job, so
     * once editorLoaded is true figura_demo_index points into a filled figure list; until then a
     * warning dialog is shown instead.
     */
    public void replayTutorial(){
        if(editorLoaded){
            // Only demo is set, so addFiguraDemo is used but jobTutorial is left alone; this also
            // holds when no tutorial job was created.
            final Map params = new HashMap(){{ put("demo", true); }};
            add_new_figura(figura_demo_index, params);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
            builder.setTitle( getString(R.string.alert_warning) );
            builder.setMessage( getString(R.string.alert_wait_tutorial_load) );
            builder.setCancelable(true);
            builder.setNegativeButton(
                    getString(R.string.alert_close),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

}
