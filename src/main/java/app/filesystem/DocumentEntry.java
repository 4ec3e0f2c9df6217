/*
 * Represents one stored document as a record plus the blocks that hold its data. The constructor
 * creates a DocumentRecord for the name and size and links it back to this entry. It then keeps
 * the blocks either as small blocks or wrapped as document blocks, depending on whether the size
 * counts as small. getBlock reads by offset from whichever set the record says to use.
 */
package app.filesystem;

import app.constants.BlockSize;
import app.constants.BlockSizes;
import app.property.DocumentRecord;
import app.property.PropertyRecord;
import app.storage.BigBlock;
import app.storage.BlockSource;
import app.storage.DataBlock;
import app.storage.DocumentBlock;
import app.storage.ListedBlock;
import app.storage.SmallBlock;

public final class DocumentEntry implements BlockSource {
    /**
     * Shared zero-length arrays fill the unused holder, so neither holder ever holds a null array.
     */
    private static final DocumentBlock[] EMPTY_NODES = new DocumentBlock[0];
    private static final SmallBlock[] EMPTY_LEAVES = new SmallBlock[0];
    private final BlockSize config;
    private DocumentRecord property;
    private NodeHolder nodeHolder;
    private LeafHolder leafHolder;
    private int size;

    /**
     * Keeps its own shallow copy of the small-block array; the only constructor fixes parent, name
     * and index at null, null and -1.
     */
    private static final class LeafHolder {
        private final BlockSize config;
        private SmallBlock[] leaves;
        private final DirectoryEntry parent;
        private final String name;
        private final int index;

        LeafHolder(BlockSize config, SmallBlock[] blocks) {
            this.config = config;
            this.leaves = (SmallBlock[]) blocks.clone();
            this.parent = null;
            this.name = null;
            this.index = -1;
        }

        SmallBlock[] getLeaves() {
            hasLeaves();
            return this.leaves;
        }

        boolean hasLeaves() {
            return this.leaves.length > 0;
        }
    }

    /**
     * Same copying holder for document blocks, filled when the size is not small.
     */
    private static final class NodeHolder {
        private final BlockSize config;
        private DocumentBlock[] nodes;
        private final DirectoryEntry parent;
        private final String name;
        private final int index;

        NodeHolder(BlockSize config, DocumentBlock[] blocks) {
            this.config = config;
            this.nodes = (DocumentBlock[]) blocks.clone();
            this.parent = null;
            this.name = null;
            this.index = -1;
        }

        DocumentBlock[] getNodes() {
            hasNodes();
            return this.nodes;
        }

        boolean hasNodes() {
            return this.nodes.length > 0;
        }
    }

    /**
     * Wraps each listed block in a new DocumentBlock; an element that is not a BigBlock makes the
     * cast throw.
     */
    private static DocumentBlock[] toNodes(ListedBlock[] blocks) {
        DocumentBlock[] result = new DocumentBlock[blocks.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = new DocumentBlock((BigBlock) blocks[i]);
        }
        return result;
    }

    /**
     * Returns the same array when its runtime type is already SmallBlock[], and otherwise copies
     * it into one; arraycopy throws ArrayStoreException for any element that is not a SmallBlock.
     */
    private static SmallBlock[] toLeaves(ListedBlock[] blocks) {
        if (blocks instanceof SmallBlock[]) {
            return (SmallBlock[]) blocks;
        }
        SmallBlock[] result = new SmallBlock[blocks.length];
        System.arraycopy(blocks, 0, result, 0, blocks.length);
        return result;
    }

    DocumentRecord getBuilder() {
        return this.property;
    }

    /**
     * Offsets below size return data, an offset equal to size returns null, and anything larger
     * throws. With size 100, offset 99 reads a block, 100 gives null and 101 throws.
     */
    DataBlock getBlock(int i) {
        int docSize = this.size;
        if (i < docSize) {
            return this.property.shouldUseSmallBlocks() ? SmallBlock.getDataBlockAt(this.leafHolder.getLeaves(), i) : DocumentBlock.getDataBlockAt(this.nodeHolder.getNodes(), i);
        }
        if (i <= docSize) {
            return null;
        }
        throw new RuntimeException("Request for Offset " + i + " doc size is " + this.size);
    }

    public DocumentEntry(String name, ListedBlock[] blocks, int size) {
        this(name, BlockSizes.DEFAULT, blocks, size);
    }

    public DocumentEntry(String name, BlockSize blockSize, ListedBlock[] blocks, int size) {
        this.size = size;
        this.config = blockSize;
        DocumentRecord record = new DocumentRecord(name, this.size);
        this.property = record;
        record.setDocument(this);
        // Only the size decides which holder receives the blocks; the other holder gets an empty
        // array.
        if (PropertyRecord.isSmall(this.size)) {
            this.nodeHolder = new NodeHolder(blockSize, EMPTY_NODES);
            this.leafHolder = new LeafHolder(blockSize, toLeaves(blocks));
        } else {
            this.nodeHolder = new NodeHolder(blockSize, toNodes(blocks));
            this.leafHolder = new LeafHolder(blockSize, EMPTY_LEAVES);
        }
    }
}
