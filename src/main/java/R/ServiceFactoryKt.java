/*
 * Creates documents by loading a source configuration and converting the loaded result. It also
 * hands out a DocumentFactory builder whose default-document supplier runs that same path on a
 * DefaultSourceConfig.
 */
package R;

import app.document.Document;
import app.document.DocumentFactory;
import app.loader.DocumentLoader;
import app.source.DefaultSourceConfig;
import app.source.DocumentSource;

public abstract class ServiceFactoryKt {
    public static final DocumentFactory.Builder newBuilder() {
        return new DocumentFactory.Builder(
                ServiceFactoryKt::createDefaultDocument,
                null,
                null,
                6,
                null
        );
    }

    public static final Document wrapDocument(DocumentSource.Config source) {
        return DocumentLoader.toDocument(
                DocumentLoader.load(source)
        );
    }

    private static final Document createDefaultDocument() {
        // Builds a new DefaultSourceConfig on each call rather than sharing one instance.
        return wrapDocument(new DefaultSourceConfig());
    }
}
