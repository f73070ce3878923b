/*
 * Client-side proxy for LocalPortInter that forwards each of the four calls through the RemoteRef
 * given at construction, naming the interface method, its boxed arguments and an operation hash.
 * Method objects are resolved once, when the class loads. Runtime and remote exceptions pass
 * through unchanged, while any other checked exception is wrapped in UnexpectedException.
 */
package sclass;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class LocalPortInterImp_Stub extends RemoteStub implements Remote, LocalPortInter{
	private static final long serialVersionUID = 2;

    private static Method $method_getSnmpAgentPort_0;
    private static Method $method_getSnmpTrapPort_1;
    private static Method $method_setSnmpAgentPort_2;
    private static Method $method_setSnmpTrapPort_3;

    static {
		// The local variable holds the interface class after the first lookup, so classForName
		// runs once and the later lookups reuse it; a missing method becomes NoSuchMethodError,
		// and the class then fails to load.
		try {
		    Class localPortInterClass = null;
		    $method_getSnmpAgentPort_0 = (localPortInterClass != null ? localPortInterClass :
		     (localPortInterClass = classForName("sclass.LocalPortInter"))).
			getMethod("getSnmpAgentPort", (Class[]) null);
		    $method_getSnmpTrapPort_1 = (localPortInterClass != null ? localPortInterClass :
			 (localPortInterClass = classForName("sclass.LocalPortInter"))).
			getMethod("getSnmpTrapPort", (Class[]) null);
		    $method_setSnmpAgentPort_2 = (localPortInterClass != null ? localPortInterClass :
			 (localPortInterClass = classForName("sclass.LocalPortInter"))).
			getMethod("setSnmpAgentPort", new Class[] {int.class});
		    $method_setSnmpTrapPort_3 = (localPortInterClass != null ? localPortInterClass :
			 (localPortInterClass = classForName("sclass.LocalPortInter"))).
			getMethod("setSnmpTrapPort", new Class[] {int.class});
		} catch (NoSuchMethodException e) {
		    throw new NoSuchMethodError(
			"stub class initialization failed");
		}
    }


    /**
     * RemoteStub keeps this reference, and every method below reads it as ref.
     */
    public LocalPortInterImp_Stub(RemoteRef ref) {
		super(ref);
    }


    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the static
     * initializer needs no catch for ClassNotFoundException.
     */
    private static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    @Override
    public final int getSnmpAgentPort()
	throws RemoteException
    {
		try {
		    // The long argument is the operation hash that RemoteRef.invoke receives along with
		    // the Method; the remote result comes back as an Object holding an Integer, which is
		    // then unboxed.
		    Object $result = ref.invoke(this, $method_getSnmpAgentPort_0, null, 5434684134752560614L);
		    return ((Integer) $result).intValue();
		} catch (RuntimeException e) {
		    throw e;
		} catch (RemoteException e) {
		    throw e;
		} catch (Exception e) {
		    throw new UnexpectedException("undeclared checked exception", e);
		}
    }

    @Override
    public final int getSnmpTrapPort()
	throws RemoteException
    {
		try {
		    Object $result = ref.invoke(this, $method_getSnmpTrapPort_1, null, -244781573398219124L);
		    return ((Integer) $result).intValue();
		} catch (RuntimeException e) {
		    throw e;
		} catch (RemoteException e) {
		    throw e;
		} catch (Exception e) {
		    throw new UnexpectedException("undeclared checked exception", e);
		}
    }

    @Override
    public final void setSnmpAgentPort(int $param_int_1)
	throws RemoteException
    {
		try {
		    // RemoteRef.invoke takes its arguments as an Object array, so the int is boxed; the
		    // setter ignores the return value.
		    ref.invoke(this, $method_setSnmpAgentPort_2, new Object[] {new Integer($param_int_1)}, 6718813303701124433L);
		} catch (RuntimeException e) {
		    throw e;
		} catch (RemoteException e) {
		    throw e;
		} catch (Exception e) {
		    throw new UnexpectedException("undeclared checked exception", e);
		}
    }

    @Override
    public final void setSnmpTrapPort(int $param_int_1)
	throws RemoteException
    {
		try {
		    ref.invoke(this, $method_setSnmpTrapPort_3, new Object[] {new Integer($param_int_1)}, -260210438501943187L);
		} catch (RuntimeException e) {
		    throw e;
		} catch (RemoteException e) {
		    throw e;
		} catch (Exception e) {
		    throw new UnexpectedException("undeclared checked exception", e);
		}
    }
}
