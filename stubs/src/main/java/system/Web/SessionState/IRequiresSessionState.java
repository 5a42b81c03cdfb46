// Stand-in for the .NET runtime: System.Web.SessionState.IRequiresSessionState, marks a handler that uses the session.
package system.Web.SessionState;

public interface IRequiresSessionState {
}
