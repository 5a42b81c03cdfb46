// Stand-in for the .NET runtime: System.Web.SessionState.IReadOnlySessionState, marks a handler with a read-only session.
package system.Web.SessionState;

public interface IReadOnlySessionState extends IRequiresSessionState {
}
