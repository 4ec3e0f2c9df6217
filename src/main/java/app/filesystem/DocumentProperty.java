/*
 * Tree node for a document record. It keeps the DocumentEntry linked to that record, always
 * reports itself as hidden, and takes its size from getData().
 */
package app.filesystem;

import app.property.DocumentRecord;

public class DocumentProperty extends BaseNode implements SizedEntry {
    private DocumentEntry document;

    DocumentProperty(DocumentRecord record, DirectoryNode parent) {
        super(record, parent);
        this.document = record.getDocument();
    }

    @Override
    public boolean isHidden() {
        return true;
    }

    @Override // app.filesystem.SizedEntry
    public int getSize() {
        return getData().getSize();
    }

    DocumentEntry getDocument() {
        return this.document;
    }
}
