/*
 * Builds an in-memory tree of directories and documents from a block-based file. The stream
 * constructor reads the header and raw blocks, closes the stream, then reads the property table
 * and walks its records depth first. It makes a directory node for each directory record and a
 * DocumentEntry over small or big blocks for each document record. addDocument stores an entry and
 * adds its record to the table.
 */
package app.filesystem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.constants.BlockSize;
import app.constants.BlockSizes;
import app.logging.Logger;
import app.logging.LoggerFactory;
import app.property.DirectoryRecord;
import app.property.PropertyRecord;
import app.property.PropertyTable;
import app.property.PropertyTableBase;
import app.storage.AllocationTableReader;
import app.storage.BlockList;
import app.storage.HeaderBlock;
import app.storage.RawBlockList;
import app.storage.SmallBlockTableReader;

public class DocumentFileSystem {
    private static final Logger LOG = LoggerFactory.getLogger(DocumentFileSystem.class);
    private BlockSize config;
    private List documents;
    private DirectoryNode root;
    private PropertyTable tableBuilder;

    /**
     * Recurses into each directory's children with the new child node as parent, so the tree
     * mirrors the record nesting; the block lists and property start pass down unchanged.
     */
    private void populate(BlockList smallBlocks, BlockList bigBlocks, Iterator it, DirectoryNode parent, int propertyStart) {
        while (it.hasNext()) {
            PropertyRecord record = (PropertyRecord) it.next();
            String name = record.getName();
            // A null parent means top level; it becomes the root once and is reused for later
            // siblings.
            if (parent == null) {
                parent = getRoot();
            }
            if (record.isDirectory()) {
                DirectoryNode child = (DirectoryNode) parent.createDirectory(name);
                child.setStorageClsid(record.getStorageClsid());
                populate(smallBlocks, bigBlocks, ((DirectoryRecord) record).getChildren(), child, propertyStart);
            } else {
                int startBlock = record.getStartBlock();
                int size = record.getSize();
                // The record's flag picks small blocks or raw blocks, both fetched from the
                // record's start block.
                parent.createDocument(record.shouldUseSmallBlocks() ? new DocumentEntry(name, smallBlocks.fetchBlocks(startBlock, propertyStart), size) : new DocumentEntry(name, bigBlocks.fetchBlocks(startBlock, propertyStart), size));
            }
        }
    }

    /**
     * A mark-supporting stream other than ByteArrayInputStream first gets a level-5 warning that
     * the caller may still be using it. A close failure is printed when rethrow is false and
     * wrapped in RuntimeException when it is true.
     */
    private void closeStream(InputStream inputStream, boolean rethrow) {
        if (inputStream.markSupported() && !(inputStream instanceof ByteArrayInputStream)) {
            LOG.log(5, ("POIFS is closing the supplied input stream of type (" + inputStream.getClass().getName() + ") which supports mark/reset.  ") + "This will be a problem for the caller if the stream will still be used.  If that is the case the caller should wrap the input stream to avoid this close logic.  This warning is only temporary and will not be present in future versions of POI.");
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            if (!rethrow) {
                e.printStackTrace();
            } else {
                throw new RuntimeException(e);
            }
        }
    }

    void addProperty(DirectoryRecord directoryRecord) {
        this.tableBuilder.addProperty(directoryRecord);
    }

    public DirectoryNode getRoot() {
        if (this.root == null) {
            // Created on first call from the table's root record, then reused.
            this.root = new DirectoryNode(this.tableBuilder.getRoot(), this, null);
        }
        return this.root;
    }

    void addDocument(DocumentEntry documentEntry) {
        this.documents.add(documentEntry);
        this.tableBuilder.addProperty(documentEntry.getBuilder());
    }

    public DocumentFileSystem() {
        this.config = BlockSizes.DEFAULT;
        this.tableBuilder = new PropertyTable(new HeaderBlock(this.config));
        this.documents = new ArrayList();
        this.root = null;
    }

    public DocumentFileSystem(InputStream inputStream) {
        this();
        HeaderBlock header;
        RawBlockList dataBlocks;
        try {
            header = new HeaderBlock(inputStream);
            this.config = header.getBlockSize();
            dataBlocks = new RawBlockList(inputStream, this.config);
        } catch (Throwable th) {
            closeStream(inputStream, false);
            throw th;
        }
        // After a successful read the stream is closed first; here a close failure aborts
        // construction.
        closeStream(inputStream, true);
        new AllocationTableReader(header.getBlockSize(), header.getAllocationCount(), header.getAllocationArray(), header.getExtensionCount(), header.getExtensionIndex(), dataBlocks);
        PropertyTableBase properties = new PropertyTable(header, dataBlocks);
        populate(SmallBlockTableReader.getSmallBlocks(this.config, dataBlocks, properties.getRoot(), header.getSmallTableStart()), dataBlocks, properties.getRoot().getChildren(), null, header.getPropertyStart());
        // The root node's storage class id is copied from the parsed root record after the tree is
        // built.
        getRoot().setStorageClsid(properties.getRoot().getStorageClsid());
    }
}
