/*
 * Shuts down VMware ESXi hosts, and optionally their virtual machines, on a background thread
 * through the SDK endpoint of the given host. The constructor logs in; run() then walks every
 * HostSystem in the inventory. For each one it runs shutdownHostVms when shutdownMode is 1 and
 * asks the host to shut down with force set; after all hosts it logs out. status is 0 while run()
 * works and 1 afterwards, whether or not anything succeeded, so callers poll it to learn the
 * attempt has ended. Guests whose IP is listed in criticalVMs stay up until the others stop and
 * are then handled per setting 2116.
 */
package unnamed;

import com.vmware.vim25.InvalidProperty;
import com.vmware.vim25.RuntimeFault;
import com.vmware.vim25.VirtualMachinePowerState;
import com.vmware.vim25.VirtualMachineRuntimeInfo;
import com.vmware.vim25.mo.Folder;
import com.vmware.vim25.mo.HostSystem;
import com.vmware.vim25.mo.InventoryNavigator;
import com.vmware.vim25.mo.ManagedEntity;
import com.vmware.vim25.mo.ServiceInstance;
import com.vmware.vim25.mo.Task;
import com.vmware.vim25.mo.VirtualMachine;

import java.net.URL;
import java.rmi.RemoteException;

import monitor1.Monitor1;

import brasanex.tool.Tool;

public final class EsxiShutdownTask extends Thread {
    private String action;
    private ServiceInstance serviceInstance;
    private int shutdownMode;
    private int timeoutMs;
    private String criticalVMs;
    /**
     * Index into the current host's VM array of a VM whose IP matched criticalVMs, or -1 when none
     * did; reset for each host.
     */
    private int criticalVMIndex = -1;
    public int status = 0; // initial

    public EsxiShutdownTask(String host, String username, String password, String action, int waitTime, int ESXiShutdownVMs, String criticalVMsIP)
    {
        this.action = action;
        timeoutMs = waitTime;
        shutdownMode = ESXiShutdownVMs;
        criticalVMs = criticalVMsIP;
        String urlStr = "https://" + host + "/sdk";
        // Sets a JVM-wide system property, so it affects every HTTPS connection the process opens
        // afterwards, not only this one.
        System.setProperty("https.protocols", "TLSv1.2");
        try {
            // If login fails the exception is printed and serviceInstance stays null, which makes
            // isConnected false and run() do nothing except set status.
            serviceInstance = new ServiceInstance(new URL(urlStr), username, password, true,10000,10000);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public final void run() {
        status = 0; //initial

        try {
            if(isConnected())
            {
                Folder rootFolder = serviceInstance.getRootFolder();
                ManagedEntity[] managedEntities = new InventoryNavigator(rootFolder).searchManagedEntities("HostSystem");
                for (ManagedEntity aManagedEntity : managedEntities) {
                    HostSystem hostSystem = (HostSystem) aManagedEntity;
                      if(shutdownMode == 1)
                      {
                          shutdownHostVms(hostSystem);
                      }
                      // Runs after the VM pass, whose waits are bounded by timeoutMs and the
                      // critical VM handling; waitForMe blocks until the host task finishes.
                      Task task = hostSystem.shutdownHost_Task(true);
                      String result = task.waitForMe();
                      if (result != "success") {
                          task.getTaskInfo();
                      }
                }

                serviceInstance.getServerConnection().logout();
            }
        } catch (InvalidProperty ipe) {
            ipe.printStackTrace();
        } catch (RuntimeFault rfe) {
            rfe.printStackTrace();
        } catch (RemoteException re) {
            re.printStackTrace();
        }
        status = 1; // done
    }

    /**
     * Only reports whether the constructor created a ServiceInstance; it does not contact the
     * server.
     */
    public final boolean isConnected() {
        if (serviceInstance != null) {
            return true;
        } else {
            return false;
        }
    }

    private void shutdownVm(VirtualMachine vm)
    {
        try {
            // Action strings are matched exactly, and an unrecognised action leaves the VM
            // untouched; for shutdown and standby a failing guest call falls back to powering off,
            // and the power-off task is started but not awaited.
            if (action.equals("shutdown")) {
                try{
                    vm.shutdownGuest();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    vm.powerOffVM_Task();
                }
            }
            if (action.equals("standby")) {
                try{
                    vm.standbyGuest();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    vm.powerOffVM_Task();
                }
            }
            if (action.equals("poweroff")) {
                try {
                    vm.powerOffVM_Task();
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private boolean isCriticalIp(String ip) {
        for (String token : criticalVMs.split("[^0-9A-Za-z.:%]+")) {
            if (token.equals(ip)) {
                return true;
            }
        }
        return false;
    }

    private void shutdownHostVms(HostSystem hostSystem) {
        try {
            hostSystem.getVms();
            criticalVMIndex = -1;
            VirtualMachine[] vms = hostSystem.getVms();
            for (int i=0; i < vms.length; i++) {
                VirtualMachine vm = vms[i];
                VirtualMachineRuntimeInfo vmri = vm.getRuntime();
                String VMsIP = vm.getGuest().getIpAddress();
                // VMs that report no IP address can't be critical and are shut down whenever
                // powered on.
                if( VMsIP != null) {
                    if (isCriticalIp(VMsIP)) {
                        // A later matching VM overwrites an earlier one's index.
                        criticalVMIndex = i;
                    }
                    if ((vmri.getPowerState() == VirtualMachinePowerState.poweredOn)  && (isCriticalIp(VMsIP) == false)) {
                        shutdownVm(vm);
                    }
                }
                else{
                    if ((vmri.getPowerState() == VirtualMachinePowerState.poweredOn)) {
                        shutdownVm(vm);
                    }
                }
            }
            long currentTime = System.currentTimeMillis();
            // Polls about every 100 ms until every VM other than the one at criticalVMIndex is no
            // longer powered on, or until timeoutMs milliseconds have passed since the shutdown
            // requests; each VM still on adds another 100 ms sleep to the round.
            while (true) {
               if (((System.currentTimeMillis() - currentTime) < timeoutMs))
                {
                    boolean allpoweroff = true;
                    for (int i=0; i<vms.length; i++) {
                        if ((criticalVMIndex != i)  && ((vms[i].getRuntime()).getPowerState() == VirtualMachinePowerState.poweredOn )) {
                           Tool.sleep(100);
                            allpoweroff = false;
                        }
                    }
                    if (allpoweroff)
                        break;
                }
               else{
                   break;
               }
                Tool.sleep(100);
            }
            if (criticalVMIndex != -1) {
                if ((vms[criticalVMIndex].getRuntime()).getPowerState() == VirtualMachinePowerState.poweredOn) {
                    VirtualMachine vm = vms[criticalVMIndex];
                    // Setting 2116 chooses the critical VM's handling: 1 shuts it down at once,
                    // anything above 1 waits 30 seconds first, and 0 or below leaves it running
                    // before the host shutdown.
                    int criticalVMTimeOut= UpsCommands.readValue(Monitor1.platform,2116,-1,0);
                    long waitTimeStart = System.currentTimeMillis();

                    if(criticalVMTimeOut==1)
                    {
                        try {
                            vm.shutdownGuest();
                        }catch (Exception ex) {
                            try {
                                vm.powerOffVM_Task();
                            }catch (Exception ex1)
                            {
                                ex1.printStackTrace();
                            }
                        }
                    }
                    else if(criticalVMTimeOut > 1)
                    {
                        while (true) {
                            // The wait is a fixed 30000 ms for any setting value above 1.
                            if (((System.currentTimeMillis() - waitTimeStart) < 30000)) {
                                Tool.sleep(100);
                            } else {
                                break;
                            }
                        }
                        try {
                            vm.shutdownGuest();
                        }catch (Exception ex) {
                            try {
                                vm.powerOffVM_Task();
                            }catch (Exception ex1)
                            {
                                ex1.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
