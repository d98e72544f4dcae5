# The VMM server this runs on, as one line of name:<value> columns for the ScriptParser.
Import-Module VirtualMachineManager
$server = Get-SCVMMServer -ComputerName localhost
"name:<$($server.Name)> fqdn:<$($server.FQDN)> version:<$($server.ProductVersion)> port:<$($server.Port)>"
