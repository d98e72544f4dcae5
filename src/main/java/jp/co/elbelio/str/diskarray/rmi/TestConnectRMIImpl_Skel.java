/*
 * Dispatches incoming RMI calls to a TestConnectRMIImpl, whose only operation, getTime, is index 0
 * in operations and case 0 in dispatch. A call names it by number, which is accepted only with the
 * matching interface hash, or, with a negative number, by the method's own hash.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Date;

public final class TestConnectRMIImpl_Skel implements Skeleton {
    private static final Operation[] operations = {
	new Operation("java.util.Date getTime()")
    };
    private static final long interfaceHash =
	3164646075051624646L;
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	int opIndex = opnum;
	if (opnum < 0) {
	    if (hash == -4949078144305758074L) {
		opIndex = 0;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	
	TestConnectRMIImpl server = (TestConnectRMIImpl) obj;
	switch (opIndex) {
	case 0:		
	    // getTime takes no arguments, so the input stream is released before invoking it.
	    call.releaseInputStream();
	    Date $result = server.getTime();
	    try {
		// true marks a normal return; a failure writing the Date becomes a MarshalException.
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	    
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }

    public Operation[] getOperations() {
	// Cloned so that callers cannot change the shared static array.
	return (operations.clone());
    }
}
