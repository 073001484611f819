/*
 * Generic Parcelable envelope pairing an int command id with an optional Parcelable payload.
 * writeToParcel writes the id, then the payload's class name or null, then the payload only when
 * there is one. The protected constructor reads in the same order and loads the named class to get
 * a class loader for the payload.
 */
package cn.aldera.model.socket;

import android.os.Parcel;
import android.os.Parcelable;

public class SocketCommand<T extends Parcelable> implements Parcelable {
    private int commandId;
    private T data;

    public SocketCommand(int commandId, T data) {
        this.commandId = commandId;
        this.data = data;
    }

    public int getCommandId() {
        return commandId;
    }

    public T getData() {
        return data;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "\"SocketCommand\": " + "{" +
                "\"commandId\": " + commandId +
                ", \"data\": \"" + data + "\"" +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.commandId);
        // the class name lets the reader pick the right class loader for the payload
        dest.writeString(data == null ? null : data.getClass().getName());
        // When data is null only the null name is written, so the reader sees it and reads nothing
        // further.
        if (data != null) {
            dest.writeParcelable(this.data, flags);
        }
    }

    protected SocketCommand(Parcel in) {
        this.commandId = in.readInt();
        String className = in.readString();
        if (className != null) {
            try {
                // If the named class cannot be loaded, the stack trace is printed, data stays null
                // and the payload bytes are left unread in the parcel.
                this.data = in.readParcelable(Class.forName(className).getClassLoader());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declared on the raw type, so the payload's type parameter is lost on reading and callers
     * must cast getData.
     */
    public static final Creator<SocketCommand> CREATOR = new Creator<SocketCommand>() {
        @Override
        public SocketCommand createFromParcel(Parcel source) {
            return new SocketCommand(source);
        }

        @Override
        public SocketCommand[] newArray(int size) {
            return new SocketCommand[size];
        }
    };
}
