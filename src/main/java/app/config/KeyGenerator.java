/*
 * Hands out consecutive integer keys from a seed. The constructor draws 24 keys in field order, so
 * key0 equals the seed and key23 the seed plus 23. Three getters expose keys 18, 22 and 21, and
 * the remaining lookups are abstract getters that subclasses supply.
 */
package app.config;

/**
 * Hands out sequential integer keys starting from a seed value.
 */
public abstract class KeyGenerator {
    private final int key0;
    private final int key1;
    private final int key2;
    private final int key3;
    private final int key4;
    private final int key5;
    private final int key6;
    private final int key7;
    private final int key8;
    private final int key9;
    private final int key10;
    private final int key11;
    private final int key12;
    private final int key13;
    private final int key14;
    private final int key15;
    private final int key16;
    private final int key17;
    private final int key18;
    private final int key19;
    private final int key20;
    private final int key21;
    private final int key22;
    private final int key23;
    /**
     * Next value to hand out; after construction it sits at seed + 24.
     */
    private int counter;

    /**
     * @param seed Starting counter value.
     */
    public KeyGenerator(int seed) {
        // Must be set before the first nextKey call, because nextKey reads it.
        this.counter = seed;
        this.key0 = this.nextKey(false);
        this.key1 = this.nextKey(false);
        this.key2 = this.nextKey(false);
        this.key3 = this.nextKey(false);
        this.key4 = this.nextKey(false);
        this.key5 = this.nextKey(false);
        this.key6 = this.nextKey(false);
        this.key7 = this.nextKey(false);
        this.key8 = this.nextKey(false);
        this.key9 = this.nextKey(false);
        this.key10 = this.nextKey(false);
        this.key11 = this.nextKey(false);
        this.key12 = this.nextKey(false);
        this.key13 = this.nextKey(false);
        this.key14 = this.nextKey(false);
        this.key15 = this.nextKey(false);
        this.key16 = this.nextKey(false);
        this.key17 = this.nextKey(false);
        this.key18 = this.nextKey(false);
        this.key19 = this.nextKey(false);
        this.key20 = this.nextKey(false);
        this.key21 = this.nextKey(false);
        this.key22 = this.nextKey(false);
        this.key23 = this.nextKey(false);
    }

    // When forTextInput is set, bit 30 of the key is set as a marker.
    private final int nextKey(boolean forTextInput) {
        // The marker bit is added only to the returned key, and the counter advances by one either
        // way. With counter 1024 a marked call gives 1073742848 and an unmarked one gives 1024.
        int key = KeyUtils.toKey(forTextInput ? this.counter + 1073741824 : this.counter);
        this.counter++;
        return key;
    }

    public int getPrimaryKey() {
        // With seed 1024, as RequestCodeRegistry passes, this is 1042.
        return this.key18;
    }

    public int getSecondaryKey() {
        // Seed + 22, so 1046 for seed 1024.
        return this.key22;
    }

    public int getTertiaryKey() {
        // Seed + 21, so 1045 for seed 1024.
        return this.key21;
    }

    public abstract int getFifthKey();

    public abstract int getTwelfthKey();

    public abstract int getSecondKey();

    public abstract int getSixthKey();

    public abstract int getFourthKey();

    public abstract int getTwentyThirdKey();
}
