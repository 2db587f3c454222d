/*
 * Runs a list of start-up jobs one at a time over the screen, showing the current job's loading
 * text and, when that job fails, its error text with a retry button. Jobs are added with addJob,
 * which links each back to this loader; start runs job 0, each success runs the next, and going
 * past the last calls jobsFinished. The work itself happens in the listener's jobStarted. The
 * listener must be set before start, because processJob and startJob call it without a null check.
 */
package it.torvidor.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HomeLoader extends FrameLayout {

    public HomeLoader(Context context) {
        super(context);
        init(context);
    }
    public HomeLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public HomeLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    View rootView;
    View loadingContainer;
    View errorContainer;
    TextView loadingTextView;
    TextView errorTextView;
    Button retryButton;
    List<HomeLoaderJob> jobs;
    int currentJob;
    boolean started;

    private HomeLoaderListener listener;
    public interface HomeLoaderListener {
        void jobStarted(HomeLoaderJob job);
        void jobsFinished();
    }

    /**
     * Must be registered through addJob before success or fail is called, since both go through
     * loader.
     */
    public static class HomeLoaderJob {
        public HomeLoader loader;

        public String identifier;
        public String textError;
        public String textRetry;
        public String textLoading;

        /**
         * The texts default to shared resource strings read from the application context; callers
         * overwrite what they need.
         */
        public HomeLoaderJob(){
            Context context = MyApplication.getAppContext();
            identifier = "";
            textError = context.getString(R.string.loader_default_error);
            textRetry = context.getString(R.string.loader_default_retry);
            textLoading = context.getString(R.string.loader_default_loading);
        }

        // Like fail, a success reported by a job that is no longer current is ignored.
        public void success(){
            if(loader.jobs.get(loader.currentJob) == this) loader.nextJob();
        }
        public void fail(){
            loader.jobFailed(this);
        }
    }

    private void init(Context context){
        jobs = new ArrayList<>();
        currentJob = 0;
        started = false;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.home_loader_frame, this);
        loadingContainer = rootView.findViewById(R.id.loadingContainer);
        loadingContainer.setVisibility(GONE);

        errorContainer = rootView.findViewById(R.id.errorContainer);
        errorContainer.setVisibility(GONE);

        loadingTextView = rootView.findViewById(R.id.loadingText);
        errorTextView = rootView.findViewById(R.id.errorText);

        retryButton = rootView.findViewById(R.id.retryButton);
        retryButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                retryCurrentJob();
            }
        });
    }

    public void addJob(HomeLoaderJob job){
        job.loader = this;
        jobs.add(job);
    }
    public void setHomeLoaderListener(HomeLoaderListener l){
        listener = l;
    }

    public void start(){processJob(0);}
    public void nextJob(){ processJob(currentJob + 1); }
    public void retryCurrentJob(){ processJob(currentJob); }

    /**
     * Example: with three jobs, success on job 2 calls processJob(3), which is past the end and
     * calls jobsFinished. Retry calls processJob with the same index, so that job restarts and
     * jobStarted runs again.
     */
    public void processJob(int n){
        if(n < jobs.size()){
            startJob(n);
        }
        else {
            listener.jobsFinished();
        }
    }
    /**
     * A failure from a job that is not current is dropped; otherwise the loading view is swapped
     * for the error view, showing that job's texts.
     */
    public void jobFailed(HomeLoaderJob job){
        HomeLoaderJob currentJob = jobs.get(this.currentJob);
        if(currentJob == job){
            errorTextView.setText(currentJob.textError);
            retryButton.setText(currentJob.textRetry);
            loadingContainer.setVisibility(GONE);
            errorContainer.setVisibility(VISIBLE);
        }
    }
    public void startJob(int n){
        // currentJob is set before jobStarted, so a job that calls success or fail from inside
        // jobStarted is already recognized as current. Showing the loading view and hiding the
        // error view also clears a previous failure on retry.
        currentJob = n;
        HomeLoaderJob job = jobs.get(n);
        loadingTextView.setText(job.textLoading);
        loadingContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(GONE);
        listener.jobStarted(job);

        errorTextView.setText(job.textError);
        retryButton.setText(job.textRetry);
    }

}
