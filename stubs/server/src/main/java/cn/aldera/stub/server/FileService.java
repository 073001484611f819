// Stand-in for the cloud service: the image server's gRPC file service (FileService.DownloadFile of the app's src/main/proto/FileService.proto) of the local server replacement.
package cn.aldera.stub.server;

import cn.aldera.grpc.web.server.rpc.FileServiceGrpc;
import cn.aldera.grpc.web.server.rpc.FileServiceProto.FileDownloadRequest;
import cn.aldera.grpc.web.server.rpc.FileServiceProto.FileDownloadResponse;

import com.google.protobuf.ByteString;

import io.grpc.Server;
import io.grpc.Status;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * DownloadFile answers a series image's DICOM file by its file key ({hospitalCode}/{studyUuid}/{seriesUuid}/{imageUuid}.dcm,
 * the path the API hands out), with the bytes /file/ serves for that path; an unknown key is refused (NOT_FOUND).
 * A hospital whose configuration gives imageGrpcHostApp = 127.0.0.1:{grpcPort} has the app download its images here.
 */
final class FileService extends FileServiceGrpc.FileServiceImplBase {

    private final Store store;
    private final FileStore files;
    /** Keys of the files served so far, in order (for tests: GET /api/debug/grpc-files). */
    final List<String> served = new ArrayList<>();
    private Server server;

    FileService(Store store, FileStore files) {
        this.store = store;
        this.files = files;
    }

    /** Listens on 127.0.0.1:port (0: any free port); returns the port. */
    int start(int port) throws IOException {
        server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", port)).addService(this).build().start();
        return server.getPort();
    }

    @Override
    public void downloadFile(FileDownloadRequest request, StreamObserver<FileDownloadResponse> answer) {
        String key = request.getFileKey();
        byte[] bytes = null;
        synchronized (store) {
            try {
                bytes = key.endsWith(".dcm") ? files.image(key) : null;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            if (bytes != null) {
                served.add(key);
            }
        }
        if (bytes == null) {
            answer.onError(Status.NOT_FOUND.withDescription("no file " + key).asRuntimeException());
            return;
        }
        answer.onNext(FileDownloadResponse.newBuilder().setData(ByteString.copyFrom(bytes)).build());
        answer.onCompleted();
    }
}
