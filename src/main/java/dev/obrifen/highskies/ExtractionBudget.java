package dev.obrifen.highskies;

/** Per-tick amount budget; spending resets when the tick changes. */
public final class ExtractionBudget {
    private long tick = Long.MIN_VALUE;
    private int spent;

    public int available(long now, int limit) {
        return Math.max(0, limit - (tick == now ? spent : 0));
    }

    public void consume(long now, int amount) {
        if (tick != now) { tick = now; spent = 0; }
        spent += amount;
    }
}
