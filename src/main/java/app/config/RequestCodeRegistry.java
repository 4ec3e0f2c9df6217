/*
 * Singleton that numbers 28 static request codes from a static counter starting at 0, in addition
 * to the 24 instance keys its parent draws from seed 1024. The static initializer builds the
 * instance first, then hands out codes 0 to 27 in declaration order, so firstKey is 0 and
 * twentyEighthKey is 27. The inherited abstract getters answer with these static codes rather than
 * the parent's keys.
 */
package app.config;

public final class RequestCodeRegistry extends KeyGenerator {
    public static final RequestCodeRegistry INSTANCE;
    /**
     * Static counter, 0 by Java default, and read only by the static initializer; it ends at 28.
     */
    private static int keyCounter;
    private static final int firstKey;
    private static final int secondKey;
    private static final int thirdKey;
    private static final int fourthKey;
    private static final int fifthKey;
    private static final int sixthKey;
    private static final int seventhKey;
    private static final int eighthKey;
    private static final int ninthKey;
    private static final int tenthKey;
    private static final int eleventhKey;
    private static final int twelfthKey;
    private static final int thirteenthKey;
    private static final int fourteenthKey;
    private static final int fifteenthKey;
    private static final int sixteenthKey;
    private static final int seventeenthKey;
    private static final int eighteenthKey;
    private static final int nineteenthKey;
    private static final int twentiethKey;
    private static final int twentyFirstKey;
    private static final int twentySecondKey;
    private static final int twentyThirdKey;
    private static final int twentyFourthKey;
    private static final int twentyFifthKey;
    private static final int twentySixthKey;
    private static final int twentySeventhKey;
    private static final int twentyEighthKey;
    public static final int BIT_COUNT = 8;

    static {
        // Building the instance before the codes is harmless, because the constructor touches only
        // the parent's own counter and never keyCounter.
        RequestCodeRegistry instance = new RequestCodeRegistry();
        INSTANCE = instance;
        // Each step reads keyCounter and then increments it, so moving a line renumbers every code
        // after it.
        firstKey = KeyUtils.toKey(keyCounter++);
        secondKey = KeyUtils.toKey(keyCounter++);
        thirdKey = KeyUtils.toKey(keyCounter++);
        fourthKey = KeyUtils.toKey(keyCounter++);
        fifthKey = KeyUtils.toKey(keyCounter++);
        sixthKey = KeyUtils.toKey(keyCounter++);
        seventhKey = KeyUtils.toKey(keyCounter++);
        eighthKey = KeyUtils.toKey(keyCounter++);
        ninthKey = KeyUtils.toKey(keyCounter++);
        tenthKey = KeyUtils.toKey(keyCounter++);
        eleventhKey = KeyUtils.toKey(keyCounter++);
        twelfthKey = KeyUtils.toKey(keyCounter++);
        thirteenthKey = KeyUtils.toKey(keyCounter++);
        fourteenthKey = KeyUtils.toKey(keyCounter++);
        fifteenthKey = KeyUtils.toKey(keyCounter++);
        sixteenthKey = KeyUtils.toKey(keyCounter++);
        seventeenthKey = KeyUtils.toKey(keyCounter++);
        eighteenthKey = KeyUtils.toKey(keyCounter++);
        nineteenthKey = KeyUtils.toKey(keyCounter++);
        twentiethKey = KeyUtils.toKey(keyCounter++);
        twentyFirstKey = KeyUtils.toKey(keyCounter++);
        twentySecondKey = KeyUtils.toKey(keyCounter++);
        twentyThirdKey = KeyUtils.toKey(keyCounter++);
        twentyFourthKey = KeyUtils.toKey(keyCounter++);
        twentyFifthKey = KeyUtils.toKey(keyCounter++);
        twentySixthKey = KeyUtils.toKey(keyCounter++);
        twentySeventhKey = KeyUtils.toKey(keyCounter++);
        twentyEighthKey = KeyUtils.toKey(keyCounter++);
    }

    private RequestCodeRegistry() {
        // Seeds the parent so its keys run from 1024 to 1047, a range that never overlaps the
        // static codes 0 to 27.
        super(1024);
    }

    /**
     * Numbering starts at 0, so getEighthKey returns 7.
     */
    public final int getEighthKey() { return eighthKey; }
    public int getSeventhKey() { return seventhKey; }
    public final int getTwentyFifthKey() { return twentyFifthKey; }
    public final int getFourteenthKey() { return fourteenthKey; }
    public final int getFirstKey() { return firstKey; }
    public final int getEleventhKey() { return eleventhKey; }
    public final int getTwentyEighthKey() { return twentyEighthKey; }
    public int getTenthKey() { return tenthKey; }
    public final int getTwentySixthKey() { return twentySixthKey; }
    public final int getTwentySeventhKey() { return twentySeventhKey; }
    /**
     * These overrides return static codes, for example getFifthKey gives 4 and getTwelfthKey gives
     * 11.
     */
    @Override public int getFifthKey() { return fifthKey; }
    @Override public int getSecondKey() { return secondKey; }
    @Override public int getTwentyThirdKey() { return twentyThirdKey; }
    @Override public int getSixthKey() { return sixthKey; }
    @Override public int getTwelfthKey() { return twelfthKey; }
    @Override public int getFourthKey() { return fourthKey; }
}
