/*
 * Turns image-screen actions into API calls and routes each reply to the ImageListView through a
 * callback class from this package. The actions are saving a PR, loading a series image list,
 * loading PR lists, toggling a key image and fetching a series icon. Requests that take a QR code
 * pick credentials from its stm value or patient token, or else the session token. Image-list and
 * icon calls are also registered with HttpCallManager under the view. The static parsePrJson
 * rebuilds the shared ShapeCache maps and the per-image ImageCache display settings from PR json.
 */
package cn.aldera.image.download2;

import android.text.TextUtils;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.image.ImageCache;
import cn.aldera.image.callback.QrCodeCallback;
import cn.aldera.image.mvp.view.ImageListView;
import cn.aldera.image.model.WindowWidthAndCenter;
import cn.aldera.model.entity.PRBean;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Point;
import cn.dravelin.gusture.entity.Polygon;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

import app.gesture.model.GeometryUtil;
import app.gesture.model.ShapeCache;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Call;

public class ImagePresenter implements QrCodeCallback {
    private static final String TAG = "k";

    /**
     * Package-private so the callbacks in this package can call the view directly; every reply
     * handled here ends up at this view.
     */
    ImageListView view;

    public ImagePresenter(ImageListView view) {
        this.view = view;
    }


    @Override
    public void savePr(String hospitalCode, String seriesId, String seriesUuid, String prName, String prJson) {
        // The whole PR json is logged before sending; RefreshCallback then handles the reply.
        LogUtils.debug(TAG, "prjson :" + prJson);

        ApiProvider.getDefaultApi().saveImagePr(hospitalCode,
                seriesId,
                seriesUuid,
                prName,
                prJson,
                UserSession.getToken2()).enqueue(new RefreshCallback(this));
    }

    @Override
    public void loadImageList(QrCodeEntity qrCode, String hospitalCode, String studyUuid, String seriesId, String seriesUuid) {
        LogUtils.debug(TAG, "getImageUrls :" + seriesUuid);
        // For seriesUuid "abc" this gives "series/image/abc".
        String url = "series/image/" + seriesUuid;

        Call<ResponseBody> listCall;

        // A non-empty stm is checked first, then the patient token, then the session token is
        // used. Both QR branches swap the prefix, so "series/image/abc" becomes
        // "patient/image/abc". The stm branch calls downloadSeriesByStudy, which is given no
        // hospital code.
        if (qrCode != null && !TextUtils.isEmpty(qrCode.getStm())) {
            String replace = url.replace("series/image", "patient/image");
            listCall = ApiProvider.getDefaultApi().downloadSeriesByStudy(replace, studyUuid, seriesId, qrCode.getStm());
        } else if (qrCode != null && !TextUtils.isEmpty(qrCode.getPntToken())) {
            String replace = url.replace("series/image", "patient/image");
            listCall = ApiProvider.getDefaultApi().downloadImageByUrl(replace, hospitalCode, studyUuid, seriesId, qrCode.getPntToken());
        } else {
            listCall = ApiProvider.getDefaultApi().downloadImageByUrl(url, hospitalCode, studyUuid, seriesId, UserSession.getToken2());
        }

        // The callback keeps both uuids, so the view can match the returned list, or a failure, to
        // its series and study.
        listCall.enqueue(new ImageListCallback2(this, seriesUuid, studyUuid));

        // The call is registered against the view after it has been enqueued.
        HttpCallManager.addCall(view, listCall);
    }

    @Override
    public void findLocalizer(SeriesEntity series, QrCodeEntity qrCode) {
        LogUtils.debug(TAG, "getLocalizerDcm");
        // A new loader is built for each call, from the series and QR code. Its results go out
        // through its own callbacks, not through this presenter.
        SeriesImageLoader seriesImageLoader = new SeriesImageLoader(series, qrCode);
        seriesImageLoader.loadImageSeries();
    }

    @Override
    public void loadPrList(String seriesUuid, String hospitalCode, String seriesId) {
        // Always uses the session token; no QR code is consulted here.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getSeriesImagePr(seriesUuid,
                hospitalCode,
                seriesId,
                UserSession.getToken2());

        call.enqueue(new PrListCallback(this));
    }

    @Override
    public void toggleKeyImage(String seriesUuid, String hospitalCode, String seriesId, String studyUuid, String imageUuid) {
        // The imageUuid goes both into the request and into SaveCallback, so the view is told
        // which image was toggled.
        ApiProvider.getDefaultApi().updateSeriesInfo(seriesUuid, hospitalCode, seriesId, studyUuid, imageUuid, UserSession.getToken2()).enqueue(new SaveCallback(this, imageUuid));
    }

    @Override
    public void loadSeriesIcon(QrCodeEntity qrCode, String iconKey,
                                    String hospitalCode, String studyUuid, String seriesUuid, String seriesId) {
        // iconKey is both the last path segment and the instance key argument. The literal "5" is
        // passed unchanged in all three branches.
        String url = "image/instance/" + iconKey;
        Call<ResponseBody> call;

        // The patient token is checked before stm here, the reverse of loadImageList, so a QR code
        // that has both uses the patient token. Only the stm branch goes through downloadRawByStm.
        if (qrCode != null && !TextUtils.isEmpty(qrCode.getPntToken())) {
            call = ApiProvider.getDefaultApi().downloadSeriesData(url,
                    hospitalCode,
                    "5",
                    studyUuid,
                    seriesUuid,
                    iconKey,
                    seriesId,
                    qrCode.getPntToken());
        } else if (qrCode != null && !TextUtils.isEmpty(qrCode.getStm())) {
            call = ApiProvider.getDefaultApi().downloadRawByStm(url,
                    hospitalCode,
                    "5",
                    studyUuid,
                    seriesUuid,
                    iconKey,
                    seriesId,
                    qrCode.getStm());
        } else {
            call = ApiProvider.getDefaultApi().downloadSeriesData(url,
                    hospitalCode,
                    "5",
                    studyUuid,
                    seriesUuid,
                    iconKey,
                    seriesId,
                    UserSession.getToken2());
        }

        // The icon callback is keyed by iconKey, and the view gets that key as the uuid beside the
        // icon URL.
        call.enqueue(new DownloadIconCallback(this, iconKey));


        HttpCallManager.addCall(view, call);
    }


    /**
     * Returns the parsed beans after storing their shapes and display settings per imageUuid. A
     * null or empty string returns null before ShapeCache.clearAll runs, so existing cached shapes
     * survive empty input.
     */
    public static List<PRBean> parsePrJson(String prJson) {
        LogUtils.debug(TAG, "pr json :" + prJson);
        if (TextUtils.isEmpty(prJson)) {
            return null;
        }
        ShapeCache.clearAll();

        // If parsing yields null, the caches have already been cleared, nothing new is stored, and
        // null is returned.
        List<PRBean> prBeans = GsonUtils.fromJsonToList(prJson, PRBean.class);
        LogUtils.debug(TAG, "prBeans:" + prBeans);
        if (prBeans != null) {
            for (PRBean prBean : prBeans) {
                String imageUuid = prBean.getImageUuid();
                // Each bean fills all seven shape lists, leaving a list empty when its field is
                // absent, so each imageUuid gets an entry in every shape map.
                ArrayList<StraightLine> lines = new ArrayList<>();

                List<PRBean.LengthBean> length = prBean.getLength();
                if (length != null) {
                    for (PRBean.LengthBean line : length) {
                        Point start = line.getStart();
                        Point end = line.getEnd();
                        // Only the x and y of the start and end points are copied into the line.
                        StraightLine l = new StraightLine(start.x, start.y, end.x, end.y);
                        lines.add(l);
                    }
                }


                ArrayList<Angle> angles = new ArrayList<>();
                List<PRBean.AngleBean> angleList = prBean.getAngle();
                LogUtils.debug(TAG, "angleBeans:" + angleList);
                if (angleList != null) {
                    for (PRBean.AngleBean bean : angleList) {
                        // The angle value is computed from the three stored points, and the angle
                        // is marked complete.
                        Angle angle = new Angle(bean.getStart(), bean.getMiddle(), bean.getEnd());
                        angle.setAngle(GeometryUtil.angleOf(angle));
                        angle.setComplete(true);

                        angles.add(angle);
                    }
                }


                ArrayList<Polygon> polygons = new ArrayList<>();
                List<List<Point>> freehand = prBean.getFreehand();
                if (freehand != null) {
                    for (List<Point> f : freehand) {
                        // Null freehand entries are skipped. Each remaining point list becomes a
                        // closed polygon flagged for a value refresh.
                        if (f != null) {
                            Polygon polygon = new Polygon();
                            for (Point point : f) {
                                polygon.addPoint(point);
                            }
                            polygon.setClose(true);
                            polygon.setValueNeedRefresh(true);
                            polygons.add(polygon);
                        }
                    }
                }

                ArrayList<Rectangular> rectangulars = new ArrayList<>();
                List<PRBean.RectangleRoiBean> rectangleRoi = prBean.getRectangleRoi();
                if (rectangleRoi != null) {
                    if (rectangleRoi.size() > 0) {
                        for (PRBean.RectangleRoiBean roi : rectangleRoi) {
                            Rectangular rectangular = new Rectangular(roi.getStart(), roi.getEnd());
                            // Rectangles, ellipses and probe points all get status 1.0f.
                            rectangular.setStatus(1.0f);
                            rectangulars.add(rectangular);
                        }
                    }
                }


                ArrayList<OvalCircle> ovalCircles = new ArrayList<>();
                List<PRBean.EllipticalRoiBean> ellipticalRoi = prBean.getEllipticalRoi();
                if (ellipticalRoi != null) {
                    if (ellipticalRoi.size() > 0) {
                        for (PRBean.EllipticalRoiBean roi : ellipticalRoi) {
                            OvalCircle circle = new OvalCircle(roi.getStart(), roi.getEnd());
                            circle.setStatus(1.0f);
                            ovalCircles.add(circle);
                        }
                    }
                }


                ArrayList<NoteText> noteTexts = new ArrayList<>();
                List<PRBean.ArrowAnnotateBean> arrowAnnotate = prBean.getArrowAnnotate();
                if (arrowAnnotate != null) {
                    for (PRBean.ArrowAnnotateBean arrowTextPointBean : arrowAnnotate) {
                        Point start = arrowTextPointBean.getStart();
                        // Each arrow annotation keeps only its start point and text.
                        noteTexts.add(new NoteText(start.x, start.y, arrowTextPointBean.getText()));

                    }
                }


                ArrayList<CirclePoint> circlePoints = new ArrayList<>();
                List<Point> probe = prBean.getProbe();
                if (probe != null) {
                    for (Point point : probe) {
                        CirclePoint circlePoint = new CirclePoint(point.x, point.y);
                        circlePoints.add(circlePoint);
                        circlePoint.setStatus(1.0f);

                    }
                }
                // An existing cache entry is reused so its other fields stay intact; otherwise a
                // new entry is created and stored under this imageUuid.
                WindowWidthAndCenter wwAndWl = ImageCache.cacheByUuid.get(imageUuid);
                if (wwAndWl == null) {
                    wwAndWl = new WindowWidthAndCenter();
                    ImageCache.cacheByUuid.put(imageUuid, wwAndWl);
                }

                // The int cast truncates toward zero: 400.9 becomes 400 and -20.5 becomes -20.
                wwAndWl.setWindowWidth((int) prBean.getWindowWidth());
                wwAndWl.setWindowCenter((int) prBean.getWindowCenter());

                wwAndWl.setInvert(prBean.isInvert());
                wwAndWl.setHflip(prBean.isHflip());
                wwAndWl.setVflip(prBean.isVflip());
                wwAndWl.setRotation(prBean.getRotation());

                // Each of the seven shape maps is keyed by the bean's imageUuid.
                ShapeCache.circlePoints.put(imageUuid, circlePoints);
                ShapeCache.noteTexts.put(imageUuid, noteTexts);
                ShapeCache.ovalCircles.put(imageUuid, ovalCircles);
                ShapeCache.rectangulars.put(imageUuid, rectangulars);
                ShapeCache.angles.put(imageUuid, angles);
                ShapeCache.polygons.put(imageUuid, polygons);
                ShapeCache.straightLines.put(imageUuid, lines);

                LogUtils.debug(TAG, "imageUuid:" + imageUuid);
                LogUtils.debug(TAG, "linesMap:" + ShapeCache.straightLines);
                LogUtils.debug(TAG, "polygonsMap:" + ShapeCache.polygons);
                LogUtils.debug(TAG, "anglesMap:" + ShapeCache.angles);
                LogUtils.debug(TAG, "rectangularsMap:" + ShapeCache.rectangulars);
                LogUtils.debug(TAG, "cirlePointsMap:" + ShapeCache.circlePoints);
                LogUtils.debug(TAG, "ovalCirclesMap:" + ShapeCache.ovalCircles);
                LogUtils.debug(TAG, "wwAndWl:" + wwAndWl);

            }
        }

        return prBeans;
    }


}
