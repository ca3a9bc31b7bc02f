/*
 * Model loader whose kind picks the model type: 0 for byte arrays, 1 for strings beginning with
 * data:image, any other value for files. buildLoadData pairs an ObjectDataFetcher around the model
 * with a second fetcher that uses argument. argument must match the kind's expected type.
 */
package unnamed;

import java.io.File;

public final class MultiModelLoader implements ModelLoader {
    public final Object argument;
    public final int kind;

    public MultiModelLoader(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override // unnamed.ModelLoader
    public final boolean handles(Object model) {
        switch (kind) {
            case 0:
                // Kind 0 and the default kind accept every model, but the cast throws
                // ClassCastException when the model has another type.
                byte[] bytes = (byte[]) model;
                return true;
            case 1:
                // toString is tested on any object, so models that are not strings can match too.
                return model.toString().startsWith("data:image");
            default:
                File file = (File) model;
                return true;
        }
    }

    @Override // unnamed.ModelLoader
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        int kind = this.kind;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                byte[] bytes = (byte[]) model;
                // argument is cast per kind: PlatformHelper for 0, StringEncoder for 1 and
                // FileEncoder otherwise. A mismatched argument fails here with ClassCastException.
                return new LoadData(new ObjectDataFetcher(bytes), new TypedDataFetcher(1, bytes, (PlatformHelper) argument));
            case 1:
                return new LoadData(new ObjectDataFetcher(model), new TypedDataFetcher(model.toString(), (StringEncoder) argument));
            default:
                File file = (File) model;
                return new LoadData(new ObjectDataFetcher(file), new FileDataFetcher(file, (FileEncoder) argument, 0));
        }
    }
}
