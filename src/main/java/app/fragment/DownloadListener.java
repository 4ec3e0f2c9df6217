package app.fragment;

/**
 * Completion, error and progress callbacks.
 */
public interface DownloadListener {
    void onFinish();

    void onError(Exception e);

    void onProgress(float progress);
}
