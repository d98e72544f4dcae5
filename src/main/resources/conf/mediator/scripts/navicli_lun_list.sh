# naviseccli lun -list, on the storage processor of the first target.
ip=
user=
password=
scope=
naviseccli -h "$ip_0" -user "$user_0" -password "$password_0" -scope "$scope_0" lun -list
