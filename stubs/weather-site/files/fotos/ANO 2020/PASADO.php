<!DOCTYPE html>
<!-- Stand-in sample of the web site's last-month summary page -->
<html><head><meta charset="utf-8"><title>Mes pasado</title></head>
<body><h1>Resumen del mes pasado</h1></body></html>
