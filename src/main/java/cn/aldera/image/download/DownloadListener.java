package cn.aldera.image.download;

public interface DownloadListener {
  void onSuccess(String seriesId, String instanceId, String fileName);
  void onJpegReceived(byte[] data);
  void onFailure(String errorCode, String errorMessage);
}
