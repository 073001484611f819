/*
 * libdcmtk.so, the "dcmtk" library that DcmNative loads before "dcm-lib".
 *
 * It brings in Debian's DCMTK shared libraries (linked with --no-as-needed, so loading this one
 * loads them all), turns on DCMTK's colour image support (diregist.h) and registers the
 * decompression codecs that DcmNative.DCMRegisterCodecs asks for.
 */
#include "dcmtk/config/osconfig.h"
#include "dcmtk/dcmdata/dcrledrg.h"
#include "dcmtk/dcmimage/diregist.h"
#include "dcmtk/dcmjpeg/djdecode.h"
#include "dcmtk/dcmjpls/djdecode.h"

#include <mutex>

/**
 * Registers the JPEG, JPEG-LS and RLE decoders once per process; the download threads may each
 * call it at the same time.
 */
extern "C" __attribute__((visibility("default"))) void dcmtk_register_codecs() {
    static std::once_flag once;
    std::call_once(once, [] {
        DJDecoderRegistration::registerCodecs();
        DJLSDecoderRegistration::registerCodecs();
        DcmRLEDecoderRegistration::registerCodecs();
    });
}
