// Stand-in for the Huawei mobile services build constants: the minimum services version asked for.
package services;

public final class Config {
    public static final int minVersion = 20503000;
}
