# SMcli show storageArray summary, on the array of the first target.
ip=
password=
SMcli "$ip_0" -p "$password_0" -c "show storageArray summary;"
