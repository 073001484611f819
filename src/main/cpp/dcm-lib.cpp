/*
 * libdcm-lib.so, the JNI side of cn.aldera.dcmlib.DcmNative, written over DCMTK.
 *
 * Each DcmNative owns one DcmInstance (its nativePtr): the file last read, a DicomImage of its
 * first frame, the modality values (CT values, after rescale slope and intercept) of that frame,
 * the default window and the plane data for the location line.
 *
 * The arguments are taken in the order the callers pass them, which differs from some parameter
 * names in DcmNative:
 *  - getRgbData(rgb, a, b, c, d): DicomDecoder.setWindow passes the window centre as a, the width
 *    as b, "invert" (negative display) as c and "use the default window" as d; TestActivity passes
 *    (0, 0, false, true) to show the default window.
 *  - getRectangleCTValue / getOvalCTValue(a, b, c, d): MeasureUtils passes width, height, left and
 *    top, and reads the result as {mean, max, min}.
 */
#include "dcmtk/config/osconfig.h"
#include "dcmtk/dcmdata/dctk.h"
#include "dcmtk/dcmdata/dcspchrs.h"
#include "dcmtk/dcmimgle/dcmimage.h"
#include "dcmtk/dcmimgle/dipixel.h"

#include <jni.h>

#include <cmath>
#include <cstdint>
#include <limits>
#include <string>
#include <utility>
#include <vector>

/** In libdcmtk.so (src/main/cpp/dcmtk.cpp). */
extern "C" void dcmtk_register_codecs();

namespace {

/** Where an image lies in patient space, for the location line and the orientation letters. */
struct LocationInfo {
    double position[3];   // ImagePositionPatient, centre of the first pixel
    double row[3];        // direction along a row (towards higher columns)
    double column[3];     // direction along a column (towards higher rows)
    double normal[3];
    double rowSpacing;    // PixelSpacing[0], between rows
    double columnSpacing; // PixelSpacing[1], between columns
    int rows;
    int columns;
};

struct DcmInstance {
    DcmFileFormat *file = nullptr;
    DicomImage *image = nullptr;      // first frame; null when the file holds no usable image
    std::vector<double> values;       // modality values of the first frame (monochrome only)
    int width = 0;
    int height = 0;
    bool hasDefaultWindow = false;
    double defaultCenter = 0;
    double defaultWidth = 0;
    LocationInfo location;
    bool hasLocation = false;

    void clear() {
        delete image;   // before the file it reads from
        image = nullptr;
        delete file;
        file = nullptr;
        values.clear();
        width = height = 0;
        hasDefaultWindow = false;
        defaultCenter = defaultWidth = 0;
        hasLocation = false;
    }

    ~DcmInstance() { clear(); }
};

DcmInstance *instance(jlong ptr) {
    return reinterpret_cast<DcmInstance *>(static_cast<intptr_t>(ptr));
}

DcmDataset *dataset(DcmInstance *d) {
    return d->file != nullptr ? d->file->getDataset() : nullptr;
}

/** A Java string from UTF-8 text; bytes that are not UTF-8 become U+FFFD. */
jstring newString(JNIEnv *env, const OFString &text) {
    std::u16string out;
    const size_t n = text.size();
    size_t i = 0;
    while (i < n) {
        const unsigned char c = static_cast<unsigned char>(text[i]);
        uint32_t cp;
        size_t len;
        if (c < 0x80) {
            cp = c;
            len = 1;
        } else if ((c & 0xE0) == 0xC0) {
            cp = c & 0x1F;
            len = 2;
        } else if ((c & 0xF0) == 0xE0) {
            cp = c & 0x0F;
            len = 3;
        } else if ((c & 0xF8) == 0xF0) {
            cp = c & 0x07;
            len = 4;
        } else {
            len = 0;
        }
        bool ok = len != 0 && i + len <= n;
        for (size_t k = 1; ok && k < len; k++) {
            const unsigned char cc = static_cast<unsigned char>(text[i + k]);
            ok = (cc & 0xC0) == 0x80;
            cp = (cp << 6) | (cc & 0x3F);
        }
        if (!ok) {
            out.push_back(0xFFFD);
            i++;
            continue;
        }
        if (cp >= 0x10000) {
            cp -= 0x10000;
            out.push_back(static_cast<char16_t>(0xD800 + (cp >> 10)));
            out.push_back(static_cast<char16_t>(0xDC00 + (cp & 0x3FF)));
        } else {
            out.push_back(static_cast<char16_t>(cp));
        }
        i += len;
    }
    return env->NewString(reinterpret_cast<const jchar *>(out.data()), static_cast<jsize>(out.size()));
}

void setInt(JNIEnv *env, jobject obj, const char *name, jint value) {
    jclass cls = env->GetObjectClass(obj);
    env->SetIntField(obj, env->GetFieldID(cls, name, "I"), value);
    env->DeleteLocalRef(cls);
}

void setLong(JNIEnv *env, jobject obj, const char *name, jlong value) {
    jclass cls = env->GetObjectClass(obj);
    env->SetLongField(obj, env->GetFieldID(cls, name, "J"), value);
    env->DeleteLocalRef(cls);
}

void setDouble(JNIEnv *env, jobject obj, const char *name, jdouble value) {
    jclass cls = env->GetObjectClass(obj);
    env->SetDoubleField(obj, env->GetFieldID(cls, name, "D"), value);
    env->DeleteLocalRef(cls);
}

/**
 * Reads text attributes as UTF-8, converted from the dataset's Specific Character Set; a value
 * the converter rejects is kept as stored.
 */
struct TextReader {
    DcmItem *item;
    DcmSpecificCharacterSet charset;
    bool convert;

    explicit TextReader(DcmItem *item) : item(item) {
        OFString name;
        item->findAndGetOFStringArray(DCM_SpecificCharacterSet, name);
        convert = !name.empty() && name != "ISO_IR 192" && charset.selectCharacterSet(*item).good();
    }

    bool get(const DcmTagKey &key, OFString &value) {
        if (item->findAndGetOFStringArray(key, value).bad()) {
            return false;
        }
        OFString utf8;
        if (convert && charset.convertString(value, utf8, "\\^=").good()) {
            value = utf8;
        }
        return true;
    }

    /** Sets the String field to the attribute's value; a missing attribute leaves it null. */
    void set(JNIEnv *env, jobject obj, const char *name, const DcmTagKey &key) {
        OFString value;
        if (get(key, value)) {
            jclass cls = env->GetObjectClass(obj);
            jstring s = newString(env, value);
            env->SetObjectField(obj, env->GetFieldID(cls, name, "Ljava/lang/String;"), s);
            env->DeleteLocalRef(s);
            env->DeleteLocalRef(cls);
        }
    }
};

Uint16 getUint16(DcmItem *item, const DcmTagKey &key) {
    Uint16 value = 0;
    item->findAndGetUint16(key, value);
    return value;
}

template <typename T>
void copyValues(const void *data, size_t count, std::vector<double> &out) {
    const T *p = static_cast<const T *>(data);
    out.assign(p, p + count);
}

/** Builds the DicomImage of the first frame, its modality values and its default window. */
void loadImage(DcmInstance *d) {
    DicomImage *image = new DicomImage(d->file, EXS_Unknown, 0UL, 0UL, 1UL);
    if (image->getStatus() != EIS_Normal) {
        delete image;
        return;
    }
    d->image = image;
    d->width = static_cast<int>(image->getWidth());
    d->height = static_cast<int>(image->getHeight());
    if (!image->isMonochrome()) {
        return;
    }
    const DiPixel *pixel = image->getInterData();
    const size_t count = static_cast<size_t>(d->width) * d->height;
    if (pixel != nullptr && pixel->getCount() >= count) {
        switch (pixel->getRepresentation()) {
            case EPR_Uint8: copyValues<Uint8>(pixel->getData(), count, d->values); break;
            case EPR_Sint8: copyValues<Sint8>(pixel->getData(), count, d->values); break;
            case EPR_Uint16: copyValues<Uint16>(pixel->getData(), count, d->values); break;
            case EPR_Sint16: copyValues<Sint16>(pixel->getData(), count, d->values); break;
            case EPR_Uint32: copyValues<Uint32>(pixel->getData(), count, d->values); break;
            case EPR_Sint32: copyValues<Sint32>(pixel->getData(), count, d->values); break;
        }
    }
    // The default window is the file's first Window Center/Width, else the pixel value range.
    int ok = image->getWindowCount() > 0 ? image->setWindow(0UL) : 0;
    if (!ok) {
        ok = image->setMinMaxWindow(0);
    }
    d->hasDefaultWindow = ok && image->getWindow(d->defaultCenter, d->defaultWidth);
}

void cross(const double *a, const double *b, double *out) {
    out[0] = a[1] * b[2] - a[2] * b[1];
    out[1] = a[2] * b[0] - a[0] * b[2];
    out[2] = a[0] * b[1] - a[1] * b[0];
}

double dot(const double *a, const double *b) {
    return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
}

/** Fills the plane data from Image Position/Orientation (Patient), Pixel Spacing, Rows, Columns. */
void loadLocation(DcmInstance *d) {
    DcmDataset *ds = dataset(d);
    LocationInfo &loc = d->location;
    double spacing[2];
    for (unsigned long i = 0; i < 3; i++) {
        if (ds->findAndGetFloat64(DCM_ImagePositionPatient, loc.position[i], i).bad()
            || ds->findAndGetFloat64(DCM_ImageOrientationPatient, loc.row[i], i).bad()
            || ds->findAndGetFloat64(DCM_ImageOrientationPatient, loc.column[i], i + 3).bad()) {
            return;
        }
    }
    for (unsigned long i = 0; i < 2; i++) {
        if (ds->findAndGetFloat64(DCM_PixelSpacing, spacing[i], i).bad()
            && ds->findAndGetFloat64(DCM_ImagerPixelSpacing, spacing[i], i).bad()) {
            return;
        }
    }
    loc.rowSpacing = spacing[0];
    loc.columnSpacing = spacing[1];
    loc.rows = getUint16(ds, DCM_Rows);
    loc.columns = getUint16(ds, DCM_Columns);
    cross(loc.row, loc.column, loc.normal);
    d->hasLocation = loc.rows > 0 && loc.columns > 0 && loc.rowSpacing > 0 && loc.columnSpacing > 0;
}

/** The patient direction letter nearest to v: +x left, +y posterior, +z head. */
char directionLetter(double x, double y, double z) {
    const double ax = std::fabs(x), ay = std::fabs(y), az = std::fabs(z);
    if (ax >= ay && ax >= az) {
        return x > 0 ? 'L' : 'R';
    }
    if (ay >= az) {
        return y > 0 ? 'P' : 'A';
    }
    return z > 0 ? 'H' : 'F';
}

/** Decompresses the dataset to Explicit VR Little Endian and writes it as a DICOM file. */
bool saveUncompressed(DcmFileFormat *file, const char *path) {
    DcmDataset *ds = file->getDataset();
    if (ds->chooseRepresentation(EXS_LittleEndianExplicit, nullptr).bad()
        || !ds->canWriteXfer(EXS_LittleEndianExplicit)) {
        return false;
    }
    return file->saveFile(path, EXS_LittleEndianExplicit).good();
}

/** Mean, max and min of the modality values in the box, or inside the ellipse the box holds. */
jfloatArray regionValues(JNIEnv *env, DcmInstance *d, int w, int h, int left, int top, bool oval) {
    jfloat result[3] = {0, 0, 0};
    const double cx = left + w / 2.0, cy = top + h / 2.0, rx = w / 2.0, ry = h / 2.0;
    double sum = 0, max = -std::numeric_limits<double>::infinity(), min = std::numeric_limits<double>::infinity();
    long count = 0;
    if (!d->values.empty()) {
        for (int y = top < 0 ? 0 : top; y < top + h && y < d->height; y++) {
            for (int x = left < 0 ? 0 : left; x < left + w && x < d->width; x++) {
                if (oval) {
                    const double dx = (x + 0.5 - cx) / rx, dy = (y + 0.5 - cy) / ry;
                    if (dx * dx + dy * dy > 1) {
                        continue;
                    }
                }
                const double v = d->values[static_cast<size_t>(y) * d->width + x];
                sum += v;
                if (v > max) max = v;
                if (v < min) min = v;
                count++;
            }
        }
    }
    if (count > 0) {
        result[0] = static_cast<jfloat>(sum / count);
        result[1] = static_cast<jfloat>(max);
        result[2] = static_cast<jfloat>(min);
    }
    jfloatArray array = env->NewFloatArray(3);
    env->SetFloatArrayRegion(array, 0, 3, result);
    return array;
}

void setPoint(JNIEnv *env, jobject point, double x, double y) {
    setInt(env, point, "x", static_cast<jint>(std::lround(x)));
    setInt(env, point, "y", static_cast<jint>(std::lround(y)));
}

} // namespace

extern "C" {

JNIEXPORT jlong JNICALL Java_cn_aldera_dcmlib_DcmNative_initNative(JNIEnv *, jobject) {
    return static_cast<jlong>(reinterpret_cast<intptr_t>(new DcmInstance()));
}

JNIEXPORT void JNICALL Java_cn_aldera_dcmlib_DcmNative_DCMRegisterCodecs(JNIEnv *, jobject, jlong) {
    dcmtk_register_codecs();
}

JNIEXPORT void JNICALL Java_cn_aldera_dcmlib_DcmNative_release(JNIEnv *, jobject, jlong ptr) {
    delete instance(ptr);
}

/** Reads the file into memory; false when DCMTK cannot read it. The earlier file is dropped. */
JNIEXPORT jboolean JNICALL Java_cn_aldera_dcmlib_DcmNative_readFile(JNIEnv *env, jobject, jlong ptr, jstring path) {
    DcmInstance *d = instance(ptr);
    d->clear();
    const char *p = env->GetStringUTFChars(path, nullptr);
    DcmFileFormat *file = new DcmFileFormat();
    const OFCondition status = file->loadFile(p);
    env->ReleaseStringUTFChars(path, p);
    // Everything is read now, so the callers may rename or delete the file afterwards.
    if (status.bad() || file->loadAllDataIntoMemory().bad()) {
        delete file;
        return JNI_FALSE;
    }
    d->file = file;
    loadImage(d);
    loadLocation(d);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_cn_aldera_dcmlib_DcmNative_saveUncompressFile(JNIEnv *env, jobject, jlong ptr, jstring path) {
    DcmInstance *d = instance(ptr);
    if (d->file == nullptr) {
        return JNI_FALSE;
    }
    const char *p = env->GetStringUTFChars(path, nullptr);
    const bool ok = saveUncompressed(d->file, p);
    env->ReleaseStringUTFChars(path, p);
    return ok ? JNI_TRUE : JNI_FALSE;
}

/** Reads cacheFile and writes it uncompressed to dcmPath; the instance's own file is untouched. */
JNIEXPORT jboolean JNICALL Java_cn_aldera_dcmlib_DcmNative_saveUncompressFileFromFile(JNIEnv *env, jobject, jlong,
                                                                                      jstring cacheFile, jstring dcmPath) {
    const char *from = env->GetStringUTFChars(cacheFile, nullptr);
    const char *to = env->GetStringUTFChars(dcmPath, nullptr);
    DcmFileFormat file;
    const bool ok = file.loadFile(from).good() && saveUncompressed(&file, to);
    env->ReleaseStringUTFChars(cacheFile, from);
    env->ReleaseStringUTFChars(dcmPath, to);
    return ok ? JNI_TRUE : JNI_FALSE;
}

/** Fills the ImageInfoBean; true when the file holds an image DCMTK can render. */
JNIEXPORT jboolean JNICALL Java_cn_aldera_dcmlib_DcmNative_getImageInfo(JNIEnv *env, jobject, jlong ptr, jobject bean) {
    DcmInstance *d = instance(ptr);
    DcmDataset *ds = dataset(d);
    if (ds == nullptr) {
        return JNI_FALSE;
    }
    TextReader text(ds);
    setInt(env, bean, "nXferSyn", ds->getOriginalXfer());
    // DCMTK's findAndGet functions zero the value when the attribute is missing.
    Sint32 aspect;
    if (ds->findAndGetSint32(DCM_PixelAspectRatio, aspect, 0).bad()) {
        aspect = 1;
    }
    setInt(env, bean, "nVPixAspRat", aspect);
    setInt(env, bean, "bPixRepr", getUint16(ds, DCM_PixelRepresentation));
    setInt(env, bean, "bPlanConf", getUint16(ds, DCM_PlanarConfiguration));
    setInt(env, bean, "sSamplesPerPixel", getUint16(ds, DCM_SamplesPerPixel));
    setInt(env, bean, "sRows", getUint16(ds, DCM_Rows));
    setInt(env, bean, "sColumns", getUint16(ds, DCM_Columns));
    setInt(env, bean, "sBitsAllocated", getUint16(ds, DCM_BitsAllocated));
    setInt(env, bean, "sBitsStored", getUint16(ds, DCM_BitsStored));
    setInt(env, bean, "sHighBit", getUint16(ds, DCM_HighBit));
    text.set(env, bean, "modality", DCM_Modality);
    text.set(env, bean, "imageType", DCM_ImageType);
    Float64 spacing = 0;
    ds->findAndGetFloat64(DCM_PixelSpacing, spacing, 0);
    setDouble(env, bean, "pixelSpacing", spacing);
    spacing = 0;
    ds->findAndGetFloat64(DCM_ImagerPixelSpacing, spacing, 0);
    setDouble(env, bean, "imagerPixelSpacing", spacing);

    // Smallest/Largest Image Pixel Value, else the range of the stored values of the first frame.
    long smallest = 0, largest = 0;
    if (!d->values.empty()) {
        Float64 slope, intercept;
        if (ds->findAndGetFloat64(DCM_RescaleSlope, slope).bad() || slope == 0) {
            slope = 1;
        }
        ds->findAndGetFloat64(DCM_RescaleIntercept, intercept);
        double min = d->values[0], max = d->values[0];
        for (double v : d->values) {
            if (v < min) min = v;
            if (v > max) max = v;
        }
        smallest = std::lround((min - intercept) / slope);
        largest = std::lround((max - intercept) / slope);
        if (slope < 0) {
            std::swap(smallest, largest);
        }
    }
    long value;
    if (ds->findAndGetLongInt(DCM_SmallestImagePixelValue, value).good()) {
        smallest = value;
    }
    if (ds->findAndGetLongInt(DCM_LargestImagePixelValue, value).good()) {
        largest = value;
    }
    setLong(env, bean, "sSmallestImgPixValue", smallest);
    setLong(env, bean, "sLargestImgPixValue", largest);

    setDouble(env, bean, "windowCenter", d->defaultCenter);
    setDouble(env, bean, "windowWidth", d->defaultWidth);
    return d->image != nullptr ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_cn_aldera_dcmlib_DcmNative_getDefultWwAndWl(JNIEnv *env, jobject, jlong ptr, jobject bean) {
    DcmInstance *d = instance(ptr);
    if (d->hasDefaultWindow) {
        setDouble(env, bean, "windowCenter", d->defaultCenter);
        setDouble(env, bean, "windowWidth", d->defaultWidth);
    }
}

JNIEXPORT jboolean JNICALL Java_cn_aldera_dcmlib_DcmNative_getCornerInfo(JNIEnv *env, jobject, jlong ptr, jobject bean) {
    DcmDataset *ds = dataset(instance(ptr));
    if (ds == nullptr) {
        return JNI_FALSE;
    }
    TextReader text(ds);
    setInt(env, bean, "sRows", getUint16(ds, DCM_Rows));
    setInt(env, bean, "sColumns", getUint16(ds, DCM_Columns));
    text.set(env, bean, "modality", DCM_Modality);
    text.set(env, bean, "imageType", DCM_ImageType);
    text.set(env, bean, "imagerPixelSpacing", DCM_ImagerPixelSpacing);
    text.set(env, bean, "pixelSpacing", DCM_PixelSpacing);
    text.set(env, bean, "patientName", DCM_PatientName);
    text.set(env, bean, "patientSex", DCM_PatientSex);
    text.set(env, bean, "patientAge", DCM_PatientAge);
    text.set(env, bean, "patientAccessionNumber", DCM_AccessionNumber);
    text.set(env, bean, "patientCheckStudyDate", DCM_StudyDate);
    text.set(env, bean, "partientCheckStudyTime", DCM_StudyTime);
    text.set(env, bean, "imgkvp", DCM_KVP);
    text.set(env, bean, "seriesNumber", DCM_SeriesNumber);
    text.set(env, bean, "sliceThickness", DCM_SliceThickness);
    text.set(env, bean, "sliceLocation", DCM_SliceLocation);
    text.set(env, bean, "xRayTubeCurrent", DCM_XRayTubeCurrent);
    text.set(env, bean, "gantryDetectorTilt", DCM_GantryDetectorTilt);
    text.set(env, bean, "echoTime", DCM_EchoTime);
    text.set(env, bean, "repetitionTime", DCM_RepetitionTime);
    return JNI_TRUE;
}

/**
 * Renders the first frame as ARGB, row by row. Monochrome images use the given window (centre,
 * width) or the default one; colour images are shown as stored. invert shows the negative.
 */
JNIEXPORT jboolean JNICALL Java_cn_aldera_dcmlib_DcmNative_getRgbData(JNIEnv *env, jobject, jlong ptr, jintArray rgbData,
                                                                      jdouble windowCenter, jdouble windowWidth,
                                                                      jboolean invert, jboolean useDefault) {
    DcmInstance *d = instance(ptr);
    DicomImage *image = d->image;
    const size_t count = static_cast<size_t>(d->width) * d->height;
    if (image == nullptr || static_cast<size_t>(env->GetArrayLength(rgbData)) < count) {
        return JNI_FALSE;
    }
    const bool mono = image->isMonochrome() != 0;
    if (mono) {
        int ok;
        if (useDefault) {
            ok = d->hasDefaultWindow && image->setWindow(d->defaultCenter, d->defaultWidth);
        } else {
            ok = image->setWindow(windowCenter, windowWidth);
        }
        if (!ok) {
            return JNI_FALSE;
        }
    }
    const Uint8 *out = static_cast<const Uint8 *>(image->getOutputData(8, 0, 0));
    if (out == nullptr) {
        return JNI_FALSE;
    }
    std::vector<jint> argb(count);
    for (size_t i = 0; i < count; i++) {
        uint32_t r, g, b;
        if (mono) {
            r = g = b = out[i];
        } else {
            r = out[3 * i];
            g = out[3 * i + 1];
            b = out[3 * i + 2];
        }
        if (invert) {
            r = 255 - r;
            g = 255 - g;
            b = 255 - b;
        }
        argb[i] = static_cast<jint>(0xFF000000u | (r << 16) | (g << 8) | b);
    }
    env->SetIntArrayRegion(rgbData, 0, static_cast<jsize>(count), argb.data());
    return JNI_TRUE;
}

/** The modality value (CT value for CT) at column x, row y; 0 outside the image. */
JNIEXPORT jint JNICALL Java_cn_aldera_dcmlib_DcmNative_getCTValue(JNIEnv *, jobject, jlong ptr, jint x, jint y) {
    DcmInstance *d = instance(ptr);
    if (d->values.empty() || x < 0 || y < 0 || x >= d->width || y >= d->height) {
        return 0;
    }
    return static_cast<jint>(std::lround(d->values[static_cast<size_t>(y) * d->width + x]));
}

JNIEXPORT jfloatArray JNICALL Java_cn_aldera_dcmlib_DcmNative_getRectangleCTValue(JNIEnv *env, jobject, jlong ptr,
                                                                                  jint width, jint height, jint left, jint top) {
    return regionValues(env, instance(ptr), width, height, left, top, false);
}

JNIEXPORT jfloatArray JNICALL Java_cn_aldera_dcmlib_DcmNative_getOvalCTValue(JNIEnv *env, jobject, jlong ptr,
                                                                             jint width, jint height, jint left, jint top) {
    return regionValues(env, instance(ptr), width, height, left, top, true);
}

/** Points at the instance's plane data, or 0 when the file has none; it lives until the next read. */
JNIEXPORT jlong JNICALL Java_cn_aldera_dcmlib_DcmNative_getLocationLineInfo(JNIEnv *, jobject, jlong ptr) {
    DcmInstance *d = instance(ptr);
    return d->hasLocation ? static_cast<jlong>(reinterpret_cast<intptr_t>(&d->location)) : 0;
}

/**
 * Four letters for the left, top, right and bottom edges of the image (as OrientationOverlay
 * reads them), from Image Orientation (Patient); "0000" when the file has none.
 */
JNIEXPORT jstring JNICALL Java_cn_aldera_dcmlib_DcmNative_getOrient(JNIEnv *env, jobject, jlong ptr) {
    DcmDataset *ds = dataset(instance(ptr));
    double v[6];
    for (unsigned long i = 0; i < 6; i++) {
        if (ds == nullptr || ds->findAndGetFloat64(DCM_ImageOrientationPatient, v[i], i).bad()) {
            return env->NewStringUTF("0000");
        }
    }
    const char orient[5] = {
        directionLetter(-v[0], -v[1], -v[2]),
        directionLetter(-v[3], -v[4], -v[5]),
        directionLetter(v[0], v[1], v[2]),
        directionLetter(v[3], v[4], v[5]),
        0
    };
    return env->NewStringUTF(orient);
}

/**
 * The line where the main image's plane crosses the assisting image (the localizer), in the
 * assisting image's pixels (x column, y row): the main image's corners are projected onto the
 * assisting plane and the two that lie farthest apart are kept. Planes that are (nearly) parallel
 * cross nowhere, and both points become (0, 0).
 */
JNIEXPORT void JNICALL Java_cn_aldera_dcmlib_DcmNative_getLocationLine(JNIEnv *env, jobject, jlong, jlong assistLocPtr,
                                                                       jlong mainLocPtr, jobject point1, jobject point2) {
    const LocationInfo *a = reinterpret_cast<const LocationInfo *>(static_cast<intptr_t>(assistLocPtr));
    const LocationInfo *m = reinterpret_cast<const LocationInfo *>(static_cast<intptr_t>(mainLocPtr));
    if (std::fabs(dot(a->normal, m->normal)) > 0.99) {
        setPoint(env, point1, 0, 0);
        setPoint(env, point2, 0, 0);
        return;
    }
    double px[4], py[4];
    for (int k = 0; k < 4; k++) {
        const double c = (k & 1) ? m->columns - 1 : 0;
        const double r = (k & 2) ? m->rows - 1 : 0;
        double d[3];
        for (int i = 0; i < 3; i++) {
            d[i] = m->position[i] + m->row[i] * c * m->columnSpacing + m->column[i] * r * m->rowSpacing
                   - a->position[i];
        }
        px[k] = dot(d, a->row) / a->columnSpacing;
        py[k] = dot(d, a->column) / a->rowSpacing;
    }
    int best1 = 0, best2 = 1;
    double bestDistance = -1;
    for (int i = 0; i < 4; i++) {
        for (int j = i + 1; j < 4; j++) {
            const double distance = (px[i] - px[j]) * (px[i] - px[j]) + (py[i] - py[j]) * (py[i] - py[j]);
            if (distance > bestDistance) {
                bestDistance = distance;
                best1 = i;
                best2 = j;
            }
        }
    }
    setPoint(env, point1, px[best1], py[best1]);
    setPoint(env, point2, px[best2], py[best2]);
}

} // extern "C"
