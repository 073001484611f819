/*
 * The callbacks a DownloadTask makes for a finished image, received JPEG bytes or a failure.
 */
package cn.aldera.image.download;

public interface DownloadListener {
  void onSuccess(String seriesUuid, String imageUuid, String rawKey);
  void onJpegReceived(byte[] data);
  void onFailure(String errorCode, String errorMessage);
}
