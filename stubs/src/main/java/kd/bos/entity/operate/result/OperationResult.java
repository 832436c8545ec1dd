// Stand-in for Kingdee Cosmic's kd.bos.entity.operate.result.OperationResult: the result of an operation (the
// project only passes it on).
package kd.bos.entity.operate.result;

public class OperationResult {
}
