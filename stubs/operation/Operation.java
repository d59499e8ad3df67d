/*
 * Stands in for Huawei UCS's reported operation: each one names itself.
 */
package operation;

public abstract class Operation {
    public abstract String getName();
}
