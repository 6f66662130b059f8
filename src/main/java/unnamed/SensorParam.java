package unnamed;

/**
 * The alarm thresholds of the receiver's sensors, one byte each, in the order they are sent: supply
 * voltage, CPU load, temperature, storage, PDOP, memory, signal, radio, peak and swing.
 */
public class SensorParam {
    public int vcc;
    public int cpu;
    public int temperature;
    public int storage;
    public int pdop;
    public int memory;
    public int signal;
    public int radio;
    public int peak;
    public int swing;
}
