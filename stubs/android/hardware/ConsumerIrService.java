/*
 * Stand-in for the phone's consumer IR service (a device): a plain replacement that the host
 * registers so that ConsumerIrManager reaches it. It sends nothing and keeps the last command.
 */
package android.hardware;

public class ConsumerIrService extends IConsumerIrService.Stub {
    private final boolean hasIrEmitter;
    private int lastFrequency;
    private int[] lastPattern;

    public ConsumerIrService(boolean hasIrEmitter) {
        this.hasIrEmitter = hasIrEmitter;
    }

    @Override
    public boolean hasIrEmitter() {
        return hasIrEmitter;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        // Only records; the real service drives the IR hardware.
        lastFrequency = carrierFrequency;
        lastPattern = pattern;
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[] {30000, 60000};
    }

    public int getLastFrequency() {
        return lastFrequency;
    }

    public int[] getLastPattern() {
        return lastPattern;
    }
}
