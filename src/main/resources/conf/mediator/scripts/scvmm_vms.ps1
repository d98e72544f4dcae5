# The virtual machines the VMM server manages, one line of name:<value> columns each for the ScriptParser.
Import-Module VirtualMachineManager
$server = Get-SCVMMServer -ComputerName localhost
Get-SCVirtualMachine -VMMServer $server | ForEach-Object {
	"name:<$($_.Name)> host:<$($_.HostName)> status:<$($_.Status)> cpu_count:<$($_.CPUCount)> memory_mb:<$($_.Memory)>"
}
